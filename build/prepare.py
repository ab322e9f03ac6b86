#!/usr/bin/env python3
"""Prepares the Android parts of the Maven build (run by exec-maven-plugin at generate-sources).

1. Links every first-commit source that is not in left-out.txt into target/src-main, the build's
   source directory.
2. Unpacks each library AAR (copied to target/aars by maven-dependency-plugin): its classes.jar and
   libs/*.jar into target/aar-classes, and its res/ for aapt. target/classes is laid anew on each
   build from the AAR and R classes (hard links), so that it is on every class path and holds no class
   of a source that has gone back into left-out.txt.
3. Runs Debian's aapt: R for the app's package, and the same R in each AAR's package and in every
   package whose R the built sources name; and the resource apk that Robolectric reads, named in
   com/android/tools/test_config.properties.
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
APP_PACKAGE = "au.com.valrevan"
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"


def link_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(TARGET, "src-main")
    left_out = set()
    path = os.path.join(ROOT, "left-out.txt")
    if os.path.exists(path):
        with open(path) as f:
            left_out = {line.strip() for line in f if line.strip() and not line.startswith("#")}
    shutil.rmtree(out, ignore_errors=True)
    count = 0
    for folder, _, files in os.walk(src):
        for name in files:
            full = os.path.join(folder, name)
            rel = os.path.relpath(full, ROOT)
            if rel in left_out or not name.endswith((".kt", ".java")):
                continue
            dest = os.path.join(out, os.path.relpath(full, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(full, dest)
            count += 1
    return out, count


def unpack_aars():
    aars = os.path.join(TARGET, "aars")
    classes = os.path.join(TARGET, "aar-classes")
    res_root = os.path.join(TARGET, "aar-res")
    os.makedirs(classes, exist_ok=True)
    packages, res_dirs = [], []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        aar = os.path.join(aars, name)
        base = name[:-4]
        res_dir = os.path.join(res_root, base)
        stamp = os.path.join(res_dir, ".unpacked-lstar")
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar)):
                shutil.rmtree(res_dir, ignore_errors=True)
                os.makedirs(res_dir)
                for entry in z.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        with zipfile.ZipFile(z.open(entry)) as jar:
                            for item in jar.namelist():
                                if item.endswith(".class") or (item.startswith("META-INF/") and
                                                               item.endswith(".kotlin_module")):
                                    jar.extract(item, classes)
                    elif entry.startswith("res/") and not entry.endswith("/") and known_to_aapt(entry):
                        z.extract(entry, res_dir)
                strip_newer_attrs(os.path.join(res_dir, "res"))
                open(stamp, "w").close()
        packages.append(package)
        if os.path.isdir(os.path.join(res_dir, "res")):
            res_dirs.append(os.path.join(res_dir, "res"))
    return packages, res_dirs


def known_to_aapt(entry):
    """Debian's aapt knows the framework up to API 29: folders for later versions are left out."""
    version = re.search(r'-v(\d+)(?:-|/)', entry.split("/")[1] + "/")
    return not version or int(version.group(1)) <= 29


def strip_newer_attrs(res):
    """Rewrites what Debian's aapt (aapt1, API 29) can't read in a library's resources: android:lStar,
    <id> tags, aapt2's <macro> values (put in place of each @macro/ reference), an attribute listed
    twice in one declare-styleable, a format given to a framework attribute, and a layout's reference
    to an id that the same layout declares further down."""
    macros = {}
    files = [os.path.join(folder, name) for folder, _, names in os.walk(res) for name in names
             if name.endswith(".xml")]
    texts = {}
    for path in files:
        with open(path, encoding="utf-8") as f:
            texts[path] = f.read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', texts[path]):
            macros[name] = value.strip()
    for path, text in texts.items():
        original = text
        text = re.sub(r'[ \t]*<item name="android:lStar"[^\n]*\n', "", text)
        text = re.sub(r'<attr name="android:lStar"\s*/>', "<!-- android:lStar -->", text)
        text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'[ \t]*<macro name="[^"]+">[^<]*</macro>\n?', "", text)
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+)%</dimen>', r'<item name="\1" type="dimen" format="fraction">\2%</item>', text)
        text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            text = re.sub(r'"@id/', '"@+id/', text)
        text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_styleable, text, flags=re.S)
        if text != original:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def dedupe_styleable(match):
    seen, lines = set(), []
    for line in match.group(0).split("\n"):
        name = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if name:
            if name.group(1) in seen:
                continue
            seen.add(name.group(1))
        lines.append(line)
    return "\n".join(lines)


R_IMPORT = re.compile(r'^import ([\w.]+)\.R(?:[ \t]+as[ \t]+\w+)?;?[ \t]*$', re.M)
R_IMPORT_PLAIN = re.compile(r'^import [\w.]+\.R;?[ \t]*$', re.M)
R_QUALIFIED = re.compile(r'\b((?:[a-z]\w*\.)+)R\.(?:string|id|layout|drawable|color|dimen|style|attr|raw|anim|'
                         r'menu|xml|font|array|integer|bool|plurals|mipmap|styleable|animator|interpolator)\b')
R_PLAIN = re.compile(r'(?<![\w.])R\.(?:string|id|layout|drawable|color|dimen|style|attr|raw|anim|menu|xml|'
                     r'font|array|integer|bool|plurals|mipmap|styleable|animator|interpolator)\b')
PACKAGE = re.compile(r'^package ([\w.]+)', re.M)


def source_r_packages(dirs):
    """Every package whose R the sources name: imported, qualified, or used in its own package."""
    found = set()
    for src in dirs:
        for folder, _, files in os.walk(src, followlinks=True):
            for name in files:
                if not name.endswith((".kt", ".java")):
                    continue
                with open(os.path.join(folder, name), encoding="utf-8", errors="replace") as f:
                    text = f.read()
                if "R." not in text and ".R as " not in text:
                    continue
                imports = R_IMPORT.findall(text)
                found.update(imports)
                found.update(p.rstrip(".") for p in R_QUALIFIED.findall(text))
                package = PACKAGE.search(text)
                if package and not R_IMPORT_PLAIN.search(text) and R_PLAIN.search(text):
                    found.add(package.group(1))
    return found


def run_aapt(packages, res_dirs, source_dirs):
    """aapt writes R.java for the app's package alone; javac compiles it, and each other package gets
    a copy of those classes with the package name changed in their constant pools, which is what
    aapt's --extra-packages would give, without compiling the same R hundreds of times."""
    gen = os.path.join(TARGET, "r-src")
    r_classes = os.path.join(TARGET, "r-classes")
    apk = os.path.join(TARGET, "resources.ap_")
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    own_res = os.path.join(ROOT, "src", "main", "res")
    assets = os.path.join(ROOT, "src", "main", "assets")
    # android.R is the framework's own; a copy of the app's R under that name would hide it.
    extra = sorted((set(packages) | source_r_packages(source_dirs)) - {APP_PACKAGE, "android"})
    inputs = [manifest] + [os.path.join(f, n) for d in [own_res, assets] for f, _, ns in os.walk(d) for n in ns]
    signature = "\n".join(["lstar"] + extra + res_dirs + ["%s %s" % (i, os.path.getmtime(i)) for i in sorted(inputs)])
    stamp = os.path.join(TARGET, "r-classes.stamp")
    if not (os.path.exists(stamp) and open(stamp).read() == signature and os.path.exists(apk)):
        shutil.rmtree(gen, ignore_errors=True)
        shutil.rmtree(r_classes, ignore_errors=True)
        os.makedirs(gen)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-I", FRAMEWORK_RES, "-J", gen, "-F", apk, "--custom-package", APP_PACKAGE]
        for res in [own_res] + res_dirs:
            cmd += ["-S", res]
        if os.path.isdir(assets):
            cmd += ["-A", assets]
        result = subprocess.run(cmd, capture_output=True, text=True)
        if result.returncode != 0:
            sys.stderr.write(result.stdout + result.stderr)
            sys.exit("aapt failed")
        add_lstar(os.path.join(gen, APP_PACKAGE.replace(".", "/"), "R.java"), res_dirs)
        java = [os.path.join(f, n) for f, _, ns in os.walk(gen) for n in ns if n.endswith(".java")]
        subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", r_classes] + java, check=True)
        own = APP_PACKAGE.replace(".", "/") + "/R"
        compiled = {}
        for f, _, ns in os.walk(r_classes):
            for n in ns:
                with open(os.path.join(f, n), "rb") as data:
                    compiled[n] = data.read()
        for package in extra:
            for name, original in compiled.items():
                data = rename_class(original, own, package.replace(".", "/") + "/R")
                dest = os.path.join(r_classes, package.replace(".", "/"), name)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(dest, "wb") as f:
                    f.write(data)
        with open(stamp, "w") as f:
            f.write(signature)
    config = os.path.join(TARGET, "generated-test-resources", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)
    return len(extra) + 1


LSTAR = 0x01010647  # android.R.attr.lStar (API 31): the runtime framework has it, aapt1's doesn't


def add_lstar(r_java, res_dirs):
    """Puts android:lStar back into each styleable whose library declaration names it (strip_newer_attrs
    leaves a comment in its place), in id order, so that the library classes find
    R.styleable.<Name>_android_lStar (androidx.core's ColorStateListInflaterCompat reads it)."""
    names = set()
    for res in res_dirs:
        for folder, _, files in os.walk(res):
            for name in files:
                with open(os.path.join(folder, name), encoding="utf-8", errors="replace") as f:
                    text = f.read()
                if "<!-- android:lStar -->" in text:
                    names.update(m.group(1) for m in re.finditer(
                        r'<declare-styleable name="(\w+)"[^>]*>(.*?)</declare-styleable>', text, re.S)
                        if "<!-- android:lStar -->" in m.group(2))
    with open(r_java, encoding="utf-8") as f:
        text = f.read()
    for name in names:
        array = re.search(r'(public static final int\[\] %s = \{)([^}]*)\};' % name, text)
        ids = sorted([int(i, 16) for i in re.findall(r'0x[0-9a-fA-F]+', array.group(2))] + [LSTAR])
        index = ids.index(LSTAR)
        text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % name,
                      lambda m: m.group(1) + str(int(m.group(2)) + (int(m.group(2)) >= index)) + ";", text)
        text = text.replace(array.group(0), "%s%s};\n        public static final int %s_android_lStar = %d;"
                            % (array.group(1), ", ".join("0x%08x" % i for i in ids), name, index))
    with open(r_java, "w", encoding="utf-8") as f:
        f.write(text)


def lay_classes():
    """target/classes holds the AAR and R classes alone when the compilers start."""
    classes = os.path.join(TARGET, "classes")
    shutil.rmtree(classes, ignore_errors=True)
    for tree in (os.path.join(TARGET, "aar-classes"), os.path.join(TARGET, "r-classes")):
        shutil.copytree(tree, classes, dirs_exist_ok=True, copy_function=os.link)


def rename_class(data, old, new):
    """Renames class `old` (and its nested classes) to `new` in a class file's constant pool."""
    count = struct.unpack(">H", data[8:10])[0]
    out = [data[:10]]
    pos, index = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length].decode("utf-8")
            if text == old or text.startswith(old + "$"):
                text = new + text[len(old):]
            encoded = text.encode("utf-8")
            out.append(bytes([1]) + struct.pack(">H", len(encoded)) + encoded)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + sizes[tag]])
            pos += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


def main():
    src, count = link_sources()
    packages, res_dirs = unpack_aars()
    r_count = run_aapt(packages, res_dirs, [src, os.path.join(ROOT, "stubs")])
    lay_classes()
    print("prepare: %d sources, %d AARs, R in %d packages" % (count, len(packages), r_count))


if __name__ == "__main__":
    main()
