#!/usr/bin/env python3
"""Resource step of the build, run from the project root by the pom (generate-sources).

Unzips the aars' classes into target/classes (test aars: target/test-classes), copies their res/ to
target/lib-res/<aar> rewritten so that Debian's aapt (API 29 framework) reads them, runs aapt for the app's
R.java and target/resources.ap_, writes each library's R class with the app's ids, and the Robolectric
test_config.properties. Stamp files skip steps whose inputs haven't changed.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

APP = 'invoice.invoicemaker.estimatemaker.billingapp'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST, APP_RES, ASSETS = 'src/main/AndroidManifest.xml', 'src/main/res', 'src/main/assets'
GEN, LIB_RES = 'target/generated-sources/r', 'target/lib-res'
MAX_API = 29
PERCENT = r'<dimen name="([^"]+)">([-\d.]+%)</dimen>'
SIGNATURE = re.compile(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA|EC)|versions/.*)$|(^|/)module-info\.class$')


def aars(d):
    return sorted(os.path.join(d, f) for f in os.listdir(d) if f.endswith('.aar')) if os.path.isdir(d) else []


def tree_key(*paths):
    """Names, sizes and times of the given files and directory trees, plus this script's own text."""
    h = hashlib.sha1(open(__file__, 'rb').read())
    for p in paths:
        walk = [(os.path.dirname(p), [], [os.path.basename(p)])] if os.path.isfile(p) else sorted(os.walk(p))
        for root, dirs, files in walk:
            dirs.sort()
            for f in sorted(files):
                st = os.stat(os.path.join(root, f))
                h.update(f'{root}/{f}:{st.st_size}:{st.st_mtime_ns}\n'.encode())
    return h.hexdigest()


def stamped(stamp, key, work):
    """Run work() unless the stamp file holds key."""
    if os.path.exists(stamp) and open(stamp).read() == key:
        return
    work()
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    with open(stamp, 'w') as f:
        f.write(key)


def unzip_classes(aar_list, dest):
    os.makedirs(dest, exist_ok=True)
    for aar in aar_list:
        with zipfile.ZipFile(aar) as z:
            for jar in [n for n in z.namelist() if n == 'classes.jar' or re.fullmatch(r'libs/[^/]+\.jar', n)]:
                with zipfile.ZipFile(z.open(jar)) as j:
                    j.extractall(dest, [n for n in j.namelist() if not SIGNATURE.search(n)])


def version_ok(path):
    m = re.search(r'-v(\d+)/', path)
    return not m or int(m.group(1)) <= MAX_API


def rewrite(path, text, macros, fractions):
    """Text rewrites that let aapt 10 with the API 29 framework read a library resource file."""
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'@dimen/([\w.]+)', lambda m: ('@fraction/' if m.group(1) in fractions else '@dimen/') + m.group(1), text)
    if not path.startswith('res/values'):
        return text.replace('"@id/', '"@+id/')
    text = re.sub(r'<macro name="[^"]+">.*?</macro>\s*', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group()), text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    return re.sub(PERCENT, r'<item name="\1" type="fraction">\2</item>', text)


def copy_lib_res(aar_list):
    shutil.rmtree(LIB_RES, ignore_errors=True)
    files = {}
    for aar in aar_list:
        with zipfile.ZipFile(aar) as z:
            names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/') and version_ok(n)]
            files[aar] = [(n, z.read(n)) for n in names] + [(n, z.read(n)) for n in ('R.txt', 'AndroidManifest.xml')
                                                              if n in z.namelist()]
    macros, fractions = {}, set()
    for entries in files.values():
        for n, data in entries:
            if n.startswith('res/values'):
                macros.update(re.findall(r'<macro name="([^"]+)">(.*?)</macro>', data.decode(), re.S))
                fractions.update(name for name, _ in re.findall(PERCENT, data.decode()))
    while any('@macro/' in v for v in macros.values()):
        macros = {k: re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], v) for k, v in macros.items()}
    for aar, entries in files.items():
        out = os.path.join(LIB_RES, os.path.basename(aar)[:-4])
        for n, data in entries:
            if n.endswith('.xml') and n.startswith('res/'):
                data = rewrite(n, data.decode(), macros, fractions).encode()
            os.makedirs(os.path.dirname(os.path.join(out, n)), exist_ok=True)
            with open(os.path.join(out, n), 'wb') as f:
                f.write(data)


def lib_dirs():
    return [os.path.join(LIB_RES, d) for d in sorted(os.listdir(LIB_RES)) if os.path.isdir(os.path.join(LIB_RES, d))]


def read_symbols(path):
    """R.txt lines 'int[] styleable Name { ... }' -> {(type, name): (java type, value)}."""
    symbols = {}
    for line in open(path):
        jtype, rtype, name, value = line.rstrip('\n').split(' ', 3)
        symbols[(rtype, name)] = (jtype, value)
    return symbols


def write_r(package, symbols, app_symbols):
    by_type = {}
    for key in symbols:
        if key in app_symbols:
            by_type.setdefault(key[0], []).append((key[1], *app_symbols[key]))
    lines = [f'package {package};\n', 'public final class R {']
    for rtype in sorted(by_type):
        lines.append(f'  public static final class {rtype} {{')
        lines += [f'    public static final {jtype} {name} = {value};' for name, jtype, value in sorted(by_type[rtype])]
        lines.append('  }')
    out = os.path.join(GEN, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w') as f:
        f.write('\n'.join(lines) + '\n}\n')


def run_aapt():
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST]
    for d in ([APP_RES] if os.path.isdir(APP_RES) else []) + lib_dirs():
        if os.path.isdir(os.path.join(d, 'res')) or d == APP_RES:
            cmd += ['-S', d if d == APP_RES else os.path.join(d, 'res')]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    cmd += ['-I', FRAMEWORK, '-J', GEN, '-F', 'target/resources.ap_', '--output-text-symbols', 'target']
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode:
        sys.exit(r.stdout + f'\naapt failed ({r.returncode})')
    packages = {}
    for d in lib_dirs():
        manifest, rtxt = os.path.join(d, 'AndroidManifest.xml'), os.path.join(d, 'R.txt')
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1) if os.path.exists(manifest) else APP
        if package != APP and os.path.exists(rtxt):
            packages.setdefault(package, {}).update(read_symbols(rtxt))
    app_symbols = read_symbols('target/R.txt')
    for package, symbols in sorted(packages.items()):
        if symbols:
            write_r(package, symbols, app_symbols)


def main():
    deps, test_deps = aars('target/deps'), aars('target/test-deps')
    stamped('target/classes/.aars.stamp', tree_key(*deps), lambda: unzip_classes(deps, 'target/classes'))
    stamped('target/test-classes/.aars.stamp', tree_key(*test_deps), lambda: unzip_classes(test_deps, 'target/test-classes'))
    stamped(f'{LIB_RES}/.stamp', tree_key(*deps), lambda: copy_lib_res(deps))
    inputs = [MANIFEST, LIB_RES] + [d for d in (APP_RES, ASSETS) if os.path.isdir(d)]
    stamped('target/aapt.stamp', tree_key(*inputs), run_aapt)
    config = 'target/test-classes/com/android/tools/test_config.properties'
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\nandroid_resource_apk=target/resources.ap_\n'
                f'android_custom_package={APP}\n')


if __name__ == '__main__':
    main()
