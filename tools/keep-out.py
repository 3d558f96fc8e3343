#!/usr/bin/env python3
"""Developer tool: compiles, and puts each source file that fails on the kept-out list, until the
build compiles. usage: tools/keep-out.py [kept-out list] [extra mvn args...]
Prints the files it added. Files of stubs/ or generated sources that fail stop it."""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
lst = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(root, 'kept-out.txt')
extra = sys.argv[2:]
src_in = os.path.join(root, 'target', 'src-in') + '/'
pat = re.compile(r'^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))[:\[]')
added = []
for rnd in range(1, 60):
    p = subprocess.run(['mvn', '-B', '-o', '-q', 'compile', f'-Dkept.out={lst}', *extra], cwd=root,
                       capture_output=True, text=True)
    if p.returncode == 0:
        break
    bad, other = set(), set()
    for line in p.stdout.splitlines():
        m = pat.match(line)
        if m:
            f = m.group(1)
            (bad if f.startswith(src_in) else other).add(f[len(src_in):] if f.startswith(src_in) else f)
    if other or not bad:
        print('\n'.join(l for l in p.stdout.splitlines() if l.startswith('[ERROR]'))[:20000])
        sys.exit('keep-out: errors outside src/main/java (or none parsed); fix these first')
    with open(lst, 'a') as fh:
        fh.write(''.join(b + '\n' for b in sorted(bad)))
    added += sorted(bad)
    print(f'round {rnd}: {len(bad)} files kept out', flush=True)
lines = sorted(set(l.strip() for l in open(lst) if l.strip()))
open(lst, 'w').write(''.join(l + '\n' for l in lines))
print(f'keep-out: done, {len(added)} added, {len(lines)} on the list')
