#!/usr/bin/env python3
"""Build step: rewrites an AAR's classes.jar that was built on the old Android support library (vlayout 1.3.0)
so that it links against AndroidX, as the app does. Only the class names in each class file's constant pool change.
Usage: jetify.py classes.jar (rewritten in place)"""
import struct, sys, zipfile, os

MAP = [(b"android/support/v7/widget/", b"androidx/recyclerview/widget/"),
       (b"android/support/v4/view/ViewCompat", b"androidx/core/view/ViewCompat"),
       (b"android/support/v4/view/PagerAdapter", b"androidx/viewpager/widget/PagerAdapter"),
       (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
       (b"android/support/v4/util/", b"androidx/collection/"),
       (b"android/support/annotation/", b"androidx/annotation/")]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def rewrite(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + n]
            for old, new in MAP:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + n
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)

jar = sys.argv[1]
with zipfile.ZipFile(jar) as z:
    entries = [(info, z.read(info)) for info in z.infolist()]
if any(name.filename.endswith(".class") and b"android/support/" in body for name, body in entries):
    with zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as z:
        for info, body in entries:
            if info.filename.endswith(".class") and b"android/support/" in body:
                body = rewrite(body)
            z.writestr(info, body)
    os.replace(jar + ".tmp", jar)
