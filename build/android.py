#!/usr/bin/env python3
"""Android build step run by Maven (generate-sources): unzips the AARs that maven-dependency-plugin
copied to target/aar, puts their classes on the classpath, compiles the app's and the libraries'
resources with Debian's aapt v1 and writes the R classes of the libraries and Robolectric's
test_config.properties. The app's own R.java is committed, so aapt's copy of it is dropped."""
import glob
import os
import re
import shutil
import subprocess
import zipfile

TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.belratec.rjdriver"
R_OUT = os.path.join(TARGET, "generated-sources", "r")
RES_APK = os.path.join(TARGET, "resources.ap_")
LSTAR = "0x01010647"


def unzip_classes(aar, into):
    """Unzips the AAR's classes.jar and libs/*.jar into a classes folder."""
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar, zipfile.ZipFile(jar) as classes:
                    classes.extractall(into)


def fix_values(text, lib):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)

    def attr(m):
        tag = m.group(0)
        return re.sub(r'\s*format="[^"]*"', "", tag) if 'name="android:' in tag else tag

    def styleable(m):
        return re.sub(r"<attr\b[^>]*>", attr, m.group(0))

    text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
    if lib == "core":
        text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    return text


def copy_res(src, dest, lib):
    """Copies a library's res with the changes that aapt v1 needs (never in the AAR itself)."""
    for folder in sorted(os.listdir(src)):
        version = re.search(r"-v(\d+)", folder)
        if version and int(version.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder))
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dest, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(path, out)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text = fix_values(text, lib)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(out, "w", encoding="utf-8") as f:
                f.write(text)


def rank(lib):
    """The first -S wins: dependents before their dependencies, core last."""
    if lib == "material" or lib.startswith(("navigation", "camera")):
        return 0
    if lib.startswith("appcompat"):
        return 2
    if lib == "core":
        return 3
    return 1


def add_lstar(source):
    """Puts android:lStar back into ColorStateListItem, which aapt v1 (framework API 29) lacks."""
    m = re.search(r"(public static (?:final )?int\[\] ColorStateListItem\s*=\s*\{)([^}]*)\}", source)
    if not m:
        return source
    ids = [v.strip() for v in m.group(2).split(",") if v.strip()]
    pos = sorted(ids + [LSTAR], key=lambda v: int(v, 16)).index(LSTAR)
    ids.insert(pos, LSTAR)
    source = source[:m.start(2)] + " " + ", ".join(ids) + " " + source[m.end(2):]

    def shift(f):
        index = int(f.group(2))
        return f"{f.group(1)}{index + 1 if index >= pos else index}"

    source = re.sub(r"(public static (?:final )?int ColorStateListItem_\w+\s*=\s*)(\d+)", shift, source)
    anchor = re.search(r"public static (final )?int ColorStateListItem_\w+\s*=\s*\d+;", source)
    field = f"public static {anchor.group(1) or ''}int ColorStateListItem_android_lStar = {pos};\n        "
    return source[:anchor.start()] + field + source[anchor.start():]


def main():
    classes = os.path.join(TARGET, "classes")
    res_dirs = []
    packages = []
    libs = os.path.join(TARGET, "aar-res")
    shutil.rmtree(libs, ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar"))):
        lib = re.sub(r"-\d[\w.]*\.aar$", "", os.path.basename(aar))
        unzip_classes(aar, classes)
        unpacked = os.path.join(libs, lib + "-aar")
        with zipfile.ZipFile(aar) as z:
            z.extractall(unpacked)
        res = os.path.join(unpacked, "res")
        if os.path.isdir(res) and os.listdir(res):
            copy_res(res, os.path.join(libs, lib), lib)
            res_dirs.append((rank(lib), lib))
        rtxt = os.path.join(unpacked, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            with open(os.path.join(unpacked, "AndroidManifest.xml"), encoding="utf-8") as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    for aar in glob.glob(os.path.join(TARGET, "test-aar", "*.aar")):
        unzip_classes(aar, os.path.join(TARGET, "test-classes"))

    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res"]
    for _, lib in sorted(res_dirs):
        command += ["-S", os.path.join(libs, lib)]
    command += ["--extra-packages", ":".join(sorted(set(packages))), "-J", R_OUT, "-F", RES_APK]
    subprocess.run(command, check=True)

    os.remove(os.path.join(R_OUT, *APP_PACKAGE.split("."), "R.java"))
    for path in glob.glob(os.path.join(R_OUT, "**", "R.java"), recursive=True):
        with open(path, encoding="utf-8") as f:
            source = f.read()
        source = re.sub(r"/\*\*.*?\*/\s*", "", source, flags=re.S)
        with open(path, "w", encoding="utf-8") as f:
            f.write(add_lstar(source))

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.abspath(RES_APK)}\n"
                f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
