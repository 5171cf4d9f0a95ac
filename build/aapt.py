#!/usr/bin/env python3
"""Compiles the app's res with the AARs' res into one resource table (Debian's aapt v1).
R.java is made for the manifest package and, through --extra-packages, for each AAR package and the
project packages that have no R source of their own.
Usage: aapt.py SRC_MAIN AARS R_OUT APK_OUT"""
import os, re, subprocess, sys

src, aars, r_out, apk = sys.argv[1:5]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Project packages whose code says R.x and that have no R source (see GUIDE.md, "Resources and R").
PROJECT_PACKAGES = ['com.bribeza.chat', 'com.belraren.vpn.common', 'com.github.shadowsocks.core']

res_dirs, packages = [os.path.join(src, 'res')], list(PROJECT_PACKAGES)
for name in sorted(os.listdir(aars)):
    res = os.path.join(aars, name, 'res')
    manifest = os.path.join(aars, name, 'AndroidManifest.xml')
    if not os.path.isdir(res) or not os.path.exists(manifest):
        continue
    res_dirs.append(res)
    package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    if package not in packages:
        packages.append(package)

os.makedirs(r_out, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(src, 'AndroidManifest.xml'),
       '-I', FRAMEWORK, '-J', r_out, '-F', apk, '--extra-packages', ':'.join(packages)]
if os.path.isdir(os.path.join(src, 'assets')):
    cmd += ['-A', os.path.join(src, 'assets')]
for res in res_dirs:
    cmd += ['-S', res]
sys.exit(subprocess.call(cmd))
