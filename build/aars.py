#!/usr/bin/env python3
"""Unpacks the AARs for the build: each AAR in SRC goes to OUT/<name>/ (classes.jar, res/,
AndroidManifest.xml), its classes.jar (with its Kotlin module files) is merged into CLASSES, and
its res values get the three mends Debian's aapt (v1) needs: <id name="x"/> becomes <item type="id" name="x"/>, an attr listed
twice in one declare-styleable is listed once, and an android: attr in a styleable loses format=;
in layouts an @id/ reference becomes @+id/ (aapt v1 refuses forward references).
Usage: aars.py SRC OUT CLASSES"""
import os, re, sys, zipfile

src, out, classes = sys.argv[1:4]


def mend_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        seen, lines = set(), []
        for part in re.split(r'(?=<attr\b)', m.group(0)):
            a = re.match(r'<attr\b[^>]*?\bname="([^"]+)"', part)
            if a:
                if a.group(1) in seen and re.match(r'<attr[^>]*/>', part):
                    part = re.sub(r'^<attr[^>]*/>', '', part)
                seen.add(a.group(1))
            if re.match(r'<attr[^>]*name="android:', part):
                part = re.sub(r'^(<attr\b[^>]*?)\s+format="[^"]*"', r'\1', part)
            lines.append(part)
        return ''.join(lines)

    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)


os.makedirs(classes, exist_ok=True)
for name in sorted(os.listdir(src)):
    if not name.endswith('.aar'):
        continue
    dest = os.path.join(out, name[:-4])
    with zipfile.ZipFile(os.path.join(src, name)) as aar:
        for entry in aar.namelist():
            if entry == 'classes.jar' or entry == 'AndroidManifest.xml' or entry.startswith('res/'):
                aar.extract(entry, dest)
    jar = os.path.join(dest, 'classes.jar')
    if os.path.exists(jar):
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                # Kotlin finds the top-level functions of a jar (bundleOf, viewModelScope, ...)
                # through its META-INF/*.kotlin_module; the rest of META-INF is left out.
                if (not entry.startswith('META-INF/') or entry.endswith('.kotlin_module')) \
                        and not entry.endswith('/'):
                    z.extract(entry, classes)
    for root, _, files in os.walk(os.path.join(dest, 'res')):
        if os.path.basename(root).startswith('layout'):
            for f in files:
                path = os.path.join(root, f)
                text = open(path, encoding='utf-8').read()
                if '"@id/' in text:
                    open(path, 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/'))
        if os.path.basename(root).startswith('values'):
            for f in files:
                path = os.path.join(root, f)
                with open(path, encoding='utf-8') as fh:
                    text = fh.read()
                mended = mend_values(text)
                if mended != text:
                    with open(path, 'w', encoding='utf-8') as fh:
                        fh.write(mended)
