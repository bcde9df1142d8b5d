#!/usr/bin/env python3
"""Copies each library's res/ into a form that Debian's aapt (v1, framework API 29) reads.

Usage: fixres.py FRAMEWORK_ATTRS OUT_DIR RES_DIR...  Each RES_DIR is copied to OUT_DIR/<n>/ with:
folders for API 30 and later dropped; attributes of the android: namespace that the framework lacks
dropped (android:lStar becomes the library's own android_lStar attr); <macro> values inlined; <id>
written as <item type="id">; percent dimens written as items; format= dropped from android: attrs and
duplicate attrs of one styleable removed; forward @id/ references in layouts made @+id/.
"""
import os, re, shutil, sys

fw = set(open(sys.argv[1]).read().split())
out_root = sys.argv[2]
API = re.compile(r'-v(\d+)(?=$|-)')

def keep_dir(name):
    m = API.search(name)
    return not (m and int(m.group(1)) >= 30)

def fix_values(text, macros):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>\s*', '', text)
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    if '"android:lStar"' in text:
        text = text.replace('"android:lStar"', '"android_lStar"')
        text = text.replace('</resources>', '<attr name="android_lStar" format="float"/>\n</resources>')
    # style items and styleable attrs naming framework attrs this aapt does not know
    def item(m):
        return '' if m.group(1) not in fw and m.group(1) != 'lStar' else m.group(0)
    text = re.sub(r'<item name="android:([A-Za-z_]+)"[^>]*?(?:/>|>[^<]*</item>)', item, text)
    text = re.sub(r'<attr\b[^>]*?name="android:([A-Za-z_]+)"[^>]*?(?:/>|>.*?</attr>)', lambda m: '' if m.group(1) not in fw else '<attr name="android:%s"/>' % m.group(1), text, flags=re.S)
    def styleable(m):
        seen, parts = set(), []
        for a in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
            n = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if n in seen:
                continue
            seen.add(n)
            parts.append(a.group(0))
        return m.group(1) + '\n'.join(parts) + m.group(3)
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)
    return text

def fix_other(text, macros):
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    def attr(m):
        return m.group(0) if m.group(1) in fw else ''
    text = re.sub(r'\s+android:([A-Za-z_]+)="[^"]*"', attr, text)
    text = re.sub(r'="@id/', '="@+id/', text)
    return text

for i, res in enumerate(sys.argv[3:]):
    out = os.path.join(out_root, str(i))
    macros = {}
    for d in os.listdir(res):
        if d.startswith('values') and keep_dir(d):
            for f in os.listdir(os.path.join(res, d)):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(res, d, f), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    for _ in range(3):
        for k, v in macros.items():
            macros[k] = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), v)
    for d in os.listdir(res):
        if not keep_dir(d):
            continue
        os.makedirs(os.path.join(out, d), exist_ok=True)
        for f in os.listdir(os.path.join(res, d)):
            src, dst = os.path.join(res, d, f), os.path.join(out, d, f)
            if not f.endswith('.xml'):
                shutil.copyfile(src, dst)
                continue
            text = open(src, encoding='utf-8').read()
            text = fix_values(text, macros) if d.startswith('values') else fix_other(text, macros)
            open(dst, 'w', encoding='utf-8').write(text)
    print(out)
