"""Lays out the source tree that the compilers read, as links into src/main/java and stubs/.

--in-build: target/src-in-build, every file but those that README.md's last section lists
            (a line "- `path`" names a file, or a folder's own files when it ends in /).
--all:      target/src-all, every file but the listed ones that nothing calls (they stay out for good),
            for build/full-compile.py.
"""
import os, re, shutil, sys

ROOTS = ['src/main/java', 'stubs']


def out_of_build(unused_only=False):
    text = open('README.md', encoding='utf-8').read()
    section = text[text.rindex('\n## '):]
    return [m.group(1) for m in re.finditer(r'^- `([^`]+)`(.*)$', section, re.M)
            if not unused_only or 'nothing calls it' in m.group(2)]


def listed(path, left_out):
    return path in left_out or os.path.dirname(path) + '/' in left_out


def main(mode):
    everything = mode == '--all'
    target = 'target/src-all' if everything else 'target/src-in-build'
    left_out = out_of_build(everything)
    shutil.rmtree(target, ignore_errors=True)
    for root in ROOTS:
        for folder, _, files in os.walk(root):
            for name in files:
                path = os.path.join(folder, name)
                if listed(path, left_out):
                    continue
                link = os.path.join(target, os.path.relpath(path, root))
                os.makedirs(os.path.dirname(link), exist_ok=True)
                os.symlink(os.path.abspath(path), link)


if __name__ == '__main__':
    main(sys.argv[1])
