"""Compiles every first-commit file (profile full) and reports the errors per file and per folder.

Run from the project root after a default build (`mvn -DskipTests compile`), whose classes it reads.
Writes target/full-compile/{kotlin,javac}.log and target/full-compile/report.txt.
"""
import collections, os, re, subprocess, sys
sys.path.insert(0, 'build')
from sources import ROOTS, listed, out_of_build

OUT = 'target/full-compile'
ERROR = re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?(/\S+?\.(?:kt|java))(?::\[?\d+)')


def run(goal, log):
    with open(os.path.join(OUT, log), 'w') as f:
        subprocess.run(['mvn', '-B', '-Pfull', 'generate-sources', goal], stdout=f, stderr=subprocess.STDOUT)


def source_path(path):
    path = os.path.realpath(path)
    return os.path.relpath(path, os.getcwd())


def main():
    os.makedirs(OUT, exist_ok=True)
    run('kotlin:compile@compile', 'kotlin.log')
    run('compiler:compile@java-compile', 'javac.log')
    errors = collections.Counter()
    for log in ('kotlin.log', 'javac.log'):
        seen = set()
        for line in open(os.path.join(OUT, log), encoding='utf-8', errors='replace'):
            m = ERROR.match(line)
            if m and line not in seen:
                seen.add(line)
                errors[source_path(m.group(1))] += 1
    left_out = out_of_build()
    files = sorted(os.path.join(folder, name) for root in ROOTS for folder, _, names in os.walk(root) for name in names)
    folders = collections.Counter()
    for path in files:
        folders[os.path.dirname(path)] += errors[path]
    with open(os.path.join(OUT, 'report.txt'), 'w') as f:
        f.write(f'{sum(errors.values())} errors in {sum(1 for p in files if errors[p])} of {len(files)} files\n\nper folder\n')
        for folder in sorted(folders):
            f.write(f'{folders[folder]:7}  {folder}/\n')
        f.write('\nper file (out: on the out-of-build list)\n')
        for path in files:
            f.write(f'{errors[path]:7}  {"out" if listed(path, left_out) else "in "}  {path}\n')
    print(open(os.path.join(OUT, 'report.txt')).readline().strip(), '- report in', OUT + '/report.txt')


if __name__ == '__main__':
    main()
