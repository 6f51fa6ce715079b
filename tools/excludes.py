#!/usr/bin/env python3
"""Rewrites the <excludes> block of pom.xml from tools/built.txt (the first-commit files and
folders that are built): every other file under src/main/java is named, or its folder where the
whole folder stays out."""
import os, re
ROOT = "src/main/java"
built = [l.strip() for l in open("tools/built.txt") if l.strip() and not l.startswith("#")]
def is_built(p):
    return any(p == b or p.startswith(b.rstrip("/") + "/") for b in built)
files = sorted(os.path.relpath(os.path.join(d, f), ROOT) for d, _, fs in os.walk(ROOT) for f in fs)
def walk(d):
    out = []
    here = sorted(os.listdir(os.path.join(ROOT, d) if d else ROOT))
    for name in here:
        p = os.path.join(d, name) if d else name
        full = os.path.join(ROOT, p)
        if os.path.isdir(full):
            inside = [f for f in files if f.startswith(p + "/")]
            if not any(is_built(f) for f in inside):
                out.append(p + "/**")
            else:
                out += walk(p)
        elif not is_built(p):
            out.append(p)
    return out
ex = walk("")
pom = open("pom.xml").read()
block = "\n".join(f"                <exclude>{e}</exclude>" for e in ex)
pom = re.sub(r"(<!-- LEFT OUT[^\n]*\n).*?(\n\s*</excludes>)", lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(len(ex), "exclude lines")
