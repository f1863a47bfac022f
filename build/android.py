#!/usr/bin/env python3
"""The Android part of the Maven build, run at generate-sources from the project's root.

There is no Android Gradle plugin here, so this script does its work with Debian's aapt (v1):
1. unpacks each AAR (copied to target/aar by maven-dependency-plugin) and puts its classes on the class path
   (target/classes);
2. rewrites each AAR's res/ into a form aapt v1 (framework API 29) reads;
3. pins the ids of the committed R.java files (public.xml) and compiles src/main/res with the libraries' res
   into target/app.ap_, then checks every committed id against the compiled table;
4. writes an R class for each library package and each app package, with the ids of that table, and compiles it
   into target/classes;
5. copies src/main/java into target/build-src, less the committed R.java files that step 4 replaces and the files
   listed in build/excluded-sources.txt;
6. builds the stand-in of the native library (stubs/native-lib) into target/native;
7. writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, sys, shutil, subprocess, zipfile, glob
import xml.etree.ElementTree as ET

ROOT = os.getcwd()
JAVA_HOME = sys.argv[1] if len(sys.argv) > 1 else os.environ.get('JAVA_HOME', '')
T = sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, 'target')
FW = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'application.market.auction_mobile'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
# aapt v1 insists that type 0x01 is attr, so these two anim ids of the committed R.java cannot be given
TOLERATED = {('anim', 'scale_down'), ('anim', 'scale_up')}
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('failed: ' + ' '.join(cmd[:3]) + ' ...')
    return r.stdout


def unpack_aars():
    """Returns [(name, dir)] of the unpacked AARs; their jars are unzipped into target/classes once."""
    out = []
    classes = os.path.join(T, 'classes')
    for aar in sorted(glob.glob(os.path.join(T, 'aar', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        d = os.path.join(T, 'aar-x', name)
        if not os.path.exists(os.path.join(d, '.done')):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if n.startswith('META-INF/versions/') or n.endswith('module-info.class') or n.endswith('/'):
                                continue
                            z.extract(n, classes)
            open(os.path.join(d, '.done'), 'w').close()
        out.append((name, d))
    return out


def framework_attrs():
    cache = os.path.join(T, 'framework-attrs.txt')
    if not os.path.exists(cache):
        names = set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', run(['aapt', 'dump', 'resources', FW])))
        with open(cache, 'w') as f:
            f.write('\n'.join(sorted(names)))
    return set(open(cache).read().split())


VERSION_DIR = re.compile(r'-v(\d+)(-|$)')
UNIT = re.compile(r'^-?[\d.]+(dp|dip|sp|px|pt|in|mm)$')


def rewrite_res(name, src, dst, fw, lib_attrs):
    """Copies one AAR's res/ into dst in a form aapt v1 with the API 29 framework accepts."""
    shutil.rmtree(dst, ignore_errors=True)
    macros, referenced_ids, defined_ids, local_attrs = {}, set(), set(), set()
    files = []
    for folder in sorted(os.listdir(src)):
        m = VERSION_DIR.search(folder)
        if m and int(m.group(1)) > 29:
            continue
        for fn in sorted(os.listdir(os.path.join(src, folder))):
            files.append((folder, fn))
            if folder.startswith('values') and fn.endswith('.xml'):
                for el in ET.parse(os.path.join(src, folder, fn)).getroot():
                    if el.tag == 'macro':
                        macros[el.get('name')] = (el.text or '').strip()
    newer = lambda a: a.startswith('android:') and a[8:] not in fw
    for folder, fn in files:
        path = os.path.join(src, folder, fn)
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        out = os.path.join(dst, folder, fn)
        if not fn.endswith('.xml'):
            shutil.copy(path, out)
            continue
        text = open(path, encoding='utf-8').read()
        for k, v in macros.items():
            text = text.replace('@macro/' + k + '<', v + '<').replace('"@macro/' + k + '"', '"' + v + '"')
        referenced_ids.update(re.findall(r'@id/([\w.]+)', text))
        if folder.startswith('values'):
            ET.register_namespace('android', ANDROID_NS[1:-1])
            root = ET.fromstring(text)
            for el in list(root):
                if el.tag == 'macro':
                    root.remove(el)
                elif el.tag == 'id':
                    el.tag = 'item'
                    el.set('type', 'id')
                    defined_ids.add(el.get('name'))
                elif el.tag == 'item' and el.get('type') == 'id':
                    defined_ids.add(el.get('name'))
                elif el.tag == 'dimen' and not UNIT.match((el.text or '').strip()) and not (el.text or '').strip().startswith(('@', '?')):
                    el.tag = 'item'
                    el.set('type', 'dimen')
                    el.set('format', 'fraction' if (el.text or '').strip().endswith('%') else 'float')
                elif el.tag == 'declare-styleable':
                    for a in el:
                        n = a.get('name', '')
                        if n.startswith('android:'):
                            a.attrib.pop('format', None)
                            if newer(n):
                                a.set('name', n[8:])
                                if n[8:] not in lib_attrs:
                                    local_attrs.add(n[8:])
                elif el.tag == 'style':
                    for it in list(el):
                        if newer(it.get('name', '')):
                            el.remove(it)
            text = ET.tostring(root, encoding='unicode')
        else:
            text = re.sub(r'\s(android:(\w+))="[^"]*"', lambda m: '' if m.group(2) not in fw else m.group(0), text)
        with open(out, 'w', encoding='utf-8') as f:
            f.write(text)
    os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
    with open(os.path.join(dst, 'values', 'aapt1-extra.xml'), 'w') as f:
        f.write('<resources>\n')
        for i in sorted(referenced_ids - defined_ids):
            f.write('<item type="id" name="%s"/>\n' % i)
        for a in sorted(local_attrs):
            f.write('<attr name="%s" format="reference|color|dimension|float|integer|string|boolean|fraction"/>\n' % a)
        f.write('</resources>\n')


def committed_r():
    """(type, name) -> id of every committed R.java under src/main/java."""
    table = {}
    for path in glob.glob(os.path.join(ROOT, 'src/main/java/**/R.java'), recursive=True):
        typ = None
        for line in open(path, encoding='utf-8'):
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                typ = m.group(1)
                continue
            m = re.match(r'\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
            if m and typ:
                table[(typ, m.group(1))] = int(m.group(2), 0)
    return table


STYLE_NAMES = {}  # style name as in R (AppTheme_NoAB) -> as in the resources (AppTheme.NoAB)


def defined_in(res_dirs):
    """(type, name) pairs defined by the given res dirs."""
    found = set()
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            base = folder.split('-')[0]
            for fn in os.listdir(os.path.join(res, folder)):
                if base != 'values':
                    found.add((base, fn.split('.')[0]))
                    continue
                if not fn.endswith('.xml'):
                    continue
                for el in ET.parse(os.path.join(res, folder, fn)).getroot():
                    n = el.get('name')
                    if not n:
                        continue
                    t = el.get('type') if el.tag == 'item' else {'string-array': 'array', 'integer-array': 'array',
                                                                  'declare-styleable': 'styleable'}.get(el.tag, el.tag)
                    found.add((t, n.replace('.', '_')))
                    if t == 'style':
                        STYLE_NAMES[n.replace('.', '_')] = n
                    if el.tag == 'declare-styleable':
                        for a in el:
                            if a.tag == 'attr' and ':' not in a.get('name', ''):
                                found.add(('attr', a.get('name')))
    return found


def pin_ids(table, lib_res):
    """Writes target/res-gen/values: public.xml with the committed ids of what is defined, ids.xml for ids."""
    gen = os.path.join(T, 'res-gen', 'values')
    shutil.rmtree(os.path.dirname(gen), ignore_errors=True)
    os.makedirs(gen)
    defined = defined_in([os.path.join(ROOT, 'src/main/res')] + lib_res)
    ids = sorted(n for (t, n) in table if t == 'id')
    with open(os.path.join(gen, 'ids.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % n for n in ids) + '</resources>\n')
    with open(os.path.join(gen, 'public.xml'), 'w') as f:
        f.write('<resources>\n')
        for (t, n), v in sorted(table.items(), key=lambda kv: kv[1]):
            if t == 'styleable' or (t, n) in TOLERATED:
                continue
            if t != 'id' and (t, n) not in defined:
                continue
            real = STYLE_NAMES.get(n, n) if t == 'style' else n
            f.write('<public type="%s" name="%s" id="0x%08x"/>\n' % (t, real, v))
        f.write('</resources>\n')


def aapt_package(lib_res):
    out = os.path.join(T, 'aapt-r')
    os.makedirs(out, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST,
           '-S', os.path.join(ROOT, 'src/main/res'), '-S', os.path.join(T, 'res-gen')]
    for r in lib_res:
        cmd += ['-S', r]
    cmd += ['-I', FW, '-F', os.path.join(T, 'app.ap_'), '-J', out, '--output-text-symbols', out]
    run(cmd)
    table = {}
    for line in open(os.path.join(out, 'R.txt')):
        parts = line.split(' ', 3)
        table[(parts[1], parts[2])] = parts[3].strip()
    return table


def check_ids(committed, compiled):
    wrong, missing = [], []
    for (t, n), v in committed.items():
        if t == 'styleable' or (t, n) in TOLERATED:
            continue
        got = compiled.get((t, n))
        if got is None:
            missing.append('%s/%s' % (t, n))
        elif int(got, 16) != v:
            wrong.append('%s/%s: committed 0x%08x, compiled %s' % (t, n, v, got))
    if missing:
        print('resources: %d names of the committed R.java files have no resource yet' % len(missing))
        with open(os.path.join(T, 'missing-resources.txt'), 'w') as f:
            f.write('\n'.join(sorted(missing)) + '\n')
    if wrong:
        sys.exit('resources: committed ids differ from the compiled table:\n' + '\n'.join(wrong[:50]))


def library_r(aars, compiled):
    """Writes and compiles an R class for each AAR's package, with the compiled ids; returns the packages."""
    src = os.path.join(T, 'lib-r-src')
    shutil.rmtree(src, ignore_errors=True)
    files, pkgs = [], set()
    for name, d in aars:
        rtxt = os.path.join(d, 'R.txt')
        man = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.getsize(rtxt) or not os.path.exists(man):
            continue
        pkg = ET.parse(man).getroot().get('package')
        pkgs.add(pkg)
        jars = [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar'))
        if any(pkg.replace('.', '/') + '/R.class' in zipfile.ZipFile(j).namelist() for j in jars if os.path.exists(j)):
            continue  # the AAR ships its R classes (libs/*.jar)
        types = {}
        for line in open(rtxt):
            parts = line.split(' ', 3)
            if len(parts) < 4:
                continue
            kind, t, n, v = parts
            v = compiled.get((t, n), v.strip())
            if kind == 'int[]':
                types.setdefault(t, []).append('public static int[] %s = %s;' % (n, v))
            else:
                types.setdefault(t, []).append('public static int %s = %s;' % (n, v))
        path = os.path.join(src, pkg.replace('.', '/'), 'R.java')
        if path in files:
            continue
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write('package %s;\npublic final class R {\n' % pkg)
            for t, lines in types.items():
                f.write('public static final class %s {\n%s\n}\n' % (t, '\n'.join(lines)))
            f.write('}\n')
        files.append(path)
    javac(files, os.path.join(T, 'lib-r-files.txt'))
    return pkgs


def app_r(compiled, lib_pkgs):
    """Writes and compiles the R class of each app package (application.market.*) from the whole compiled table,
    as Android's build does for an app: the code reads names from the R it imports that its committed R.java
    lacks. The committed ids are kept (pinned above). Returns the committed R.java files this R replaces."""
    pkgs, replaced = {'application.market.base_front'}, set()
    for path in glob.glob(os.path.join(ROOT, 'src/main/java/**/R.java'), recursive=True):
        pkg = re.search(r'^package ([\w.]+);', open(path, encoding='utf-8').read(), re.M).group(1)
        if pkg.startswith('application.market.') or pkg in lib_pkgs:
            pkgs.add(pkg)
            replaced.add(os.path.relpath(path, ROOT))
    types = {}
    for (t, n), v in sorted(compiled.items()):
        if t == 'styleable' and v.startswith('{'):
            types.setdefault(t, []).append('public static final int[] %s = %s;' % (n, v))
        else:
            types.setdefault(t, []).append('public static final int %s = %s;' % (n, v))
    body = ''.join('public static final class %s {\n%s\n}\n' % (t, '\n'.join(l)) for t, l in types.items())
    src = os.path.join(T, 'app-r-src')
    shutil.rmtree(src, ignore_errors=True)
    files = []
    for pkg in sorted(pkgs):
        if pkg.startswith('application.market.'):
            path = os.path.join(src, pkg.replace('.', '/'), 'R.java')
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'w') as f:
                f.write('package %s;\npublic final class R {\n%s}\n' % (pkg, body))
            files.append(path)
    javac(files, os.path.join(T, 'app-r-files.txt'))
    return replaced


def javac(files, listing):
    if not files:
        return
    tool = os.path.join(JAVA_HOME, 'bin', 'javac') if JAVA_HOME else 'javac'
    with open(listing, 'w') as f:
        f.write('\n'.join(files))
    run([tool if os.path.exists(tool) else 'javac', '-nowarn', '-d', os.path.join(T, 'classes'), '@' + listing])


def build_sources(replaced):
    dst = os.path.join(T, 'build-src')
    shutil.rmtree(dst, ignore_errors=True)
    excluded = set(replaced)
    listing = os.path.join(ROOT, 'build', 'excluded-sources.txt')
    if os.path.exists(listing):
        for line in open(listing):
            line = line.split('#')[0].strip()
            if line:
                excluded.add(line)
    src = os.path.join(ROOT, 'src/main/java')
    for d, _, fns in os.walk(src):
        for fn in fns:
            p = os.path.join(d, fn)
            rel = os.path.relpath(p, ROOT)
            if rel in excluded or not fn.endswith(('.kt', '.java')):
                continue
            out = os.path.join(dst, os.path.relpath(p, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            os.link(p, out)


def native_lib():
    src = glob.glob(os.path.join(ROOT, 'stubs/native-lib/*.c'))
    if not src:
        return
    out = os.path.join(T, 'native')
    os.makedirs(out, exist_ok=True)
    inc = os.path.join(JAVA_HOME, 'include')
    run(['gcc', '-shared', '-fPIC', '-I' + inc, '-I' + os.path.join(inc, 'linux'), '-o',
         os.path.join(out, 'libnative-lib.so')] + src)


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, os.path.join(T, 'app.ap_'), APP_PACKAGE))


def main():
    os.makedirs(os.path.join(T, 'classes'), exist_ok=True)
    aars = unpack_aars()
    fw = framework_attrs()
    lib_res = []
    lib_attrs = {n for (t, n) in defined_in([os.path.join(d, 'res') for _, d in aars]) if t == 'attr'}
    # app-level libraries first, the base libraries last: the leftmost res dir wins
    order = ['material', 'appcompat', 'core']
    rank = lambda n: next((i for i, p in enumerate(order) if n.startswith(p + '-')), len(order) // 2 + 0.5)
    for name, d in sorted(aars, key=lambda a: (rank(a[0]), a[0])):
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            dst = os.path.join(T, 'aar-res', name)
            if not os.path.exists(dst + '.done'):
                rewrite_res(name, os.path.join(d, 'res'), dst, fw, lib_attrs)
                open(dst + '.done', 'w').close()
            lib_res.append(dst)
    committed = committed_r()
    pin_ids(committed, lib_res)
    compiled = aapt_package(lib_res)
    check_ids(committed, compiled)
    build_sources(app_r(compiled, library_r(aars, compiled)))
    native_lib()
    test_config()


if __name__ == '__main__':
    main()
