#!/usr/bin/env bash
# The full-compile listing: compiles every file of src/main/java and stubs/, the files still out of
# the build included, in a scratch folder of its own (so several can run at once), and prints the
# errors grouped by folder.
#   scripts/full-compile.sh             every folder: a count, then each error
#   scripts/full-compile.sh PATTERN...  only the folders whose path contains one of the patterns
#   scripts/full-compile.sh --summary   a count of errors per folder only
# It needs the libraries that `mvn generate-sources` unpacks into target/ (run once).
set -uo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
if [ ! -s "$T/jar-classpath.txt" ] || [ ! -d "$T/lib-classes" ] || [ ! -s "$T/extra-packages.txt" ]; then
  mvn -q -B generate-sources >&2 || exit 1
fi
W=$(mktemp -d)
trap 'rm -rf "$W"' EXIT

# R for the resources as they stand now.
mkdir -p "$W/r" "$W/classes"
overlays=()
for z in "$T"/flat/*.zip; do
  [ "$(basename "$z")" = app.zip ] || overlays+=(-R "$z")
done
packages=$(cat "$T/extra-packages.txt")
# A resource that another part has not written yet must not hold up everyone's R: each name that
# the link reports missing gets a placeholder in a scratch overlay, and the listing names it.
mkdir -p "$W/ph/values" "$W/ph/layout"
link() {
  aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay "${overlays[@]}" "$@" \
    -R "$W/app.zip" --stable-ids src/main/stable-ids.txt --java "$W/r" \
    --extra-packages "$packages" -o "$W/res.ap_" > "$W/link.log" 2>&1
}
if ! aapt2 compile --dir src/main/res -o "$W/app.zip" > "$W/aapt.log" 2>&1; then
  echo "== resources (aapt2 compile): R is taken from target/generated-sources/r"
  sed 's/^/   /' "$W/aapt.log"
  cp -r "$T/generated-sources/r/." "$W/r/"
elif ! link; then
  for round in 1 2 3 4 5; do
    python3 - "$W" <<'PY' || break
import os, re, sys
w = sys.argv[1]
missing = set(re.findall(r'resource (?:[a-z]+:)?([a-z-]+)/([A-Za-z0-9_.]+) \(aka [^)]*\) not found', open(w + '/link.log').read()))
known = os.path.join(w, 'ph', 'names')
names = set(open(known).read().split()) if os.path.exists(known) else set()
new = {f'{t}/{n}' for t, n in missing} - names
if not new:
    sys.exit(1)
names |= new
open(known, 'w').write('\n'.join(sorted(names)))
values = {'string': '<string name="{}">?</string>', 'color': '<color name="{}">#888888</color>',
          'dimen': '<dimen name="{}">1dp</dimen>', 'style': '<style name="{}"/>',
          'id': '<item type="id" name="{}"/>', 'integer': '<integer name="{}">0</integer>',
          'bool': '<bool name="{}">false</bool>', 'array': '<array name="{}"/>',
          'string-array': '<string-array name="{}"/>', 'plurals': '<plurals name="{}"><item quantity="other">?</item></plurals>',
          'drawable': '<drawable name="{}">#888888</drawable>', 'mipmap': '<item type="mipmap" name="{}">#888888</item>',
          'font': '', 'attr': '<attr name="{}" format="reference|string|integer|color|dimension|boolean"/>',
          'styleable': '', 'anim': '', 'raw': '', 'menu': '', 'xml': ''}
lines = []
for entry in sorted(names):
    t, n = entry.split('/')
    if t == 'layout':
        open(os.path.join(w, 'ph', 'layout', n + '.xml'), 'w').write(
            '<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android" '
            'android:layout_width="match_parent" android:layout_height="match_parent"/>')
    elif values.get(t):
        lines.append(values[t].format(n))
open(os.path.join(w, 'ph', 'values', 'placeholders.xml'), 'w').write(
    '<resources>' + ''.join(lines) + '</resources>')
PY
    rm -f "$W/ph.zip"
    aapt2 compile --dir "$W/ph" -o "$W/ph.zip" > /dev/null 2>&1 && link -R "$W/ph.zip" && break
  done
  echo "== resources (aapt2 link): placeholders stand in for these missing names"
  sed 's/^/   /' "$W/ph/names" 2>/dev/null; echo
  if [ ! -f "$W/res.ap_" ]; then
    echo "   and the link still fails; R is taken from target/generated-sources/r:"
    sed 's/^/   /' "$W/link.log"
    cp -r "$T/generated-sources/r/." "$W/r/"
  fi
fi

find src/main/java stubs "$W/r" -name '*.java' > "$W/sources.txt" 2>/dev/null
javac -nowarn -proc:none -encoding UTF-8 -source 11 -target 11 -Xmaxerrs 100000 \
  -XDshould-stop.ifError=FLOW -XDshould-stop.ifNoError=FLOW -implicit:none \
  -cp "$T/lib-classes:$(cat "$T/jar-classpath.txt")" -d "$W/classes" @"$W/sources.txt" \
  > "$W/javac.log" 2>&1

python3 - "$W/javac.log" "$@" <<'EOF'
import collections, os, re, sys
log, args = sys.argv[1], sys.argv[2:]
summary = '--summary' in args
patterns = [a for a in args if a != '--summary']
errors = collections.defaultdict(list)
lines = open(log, encoding='utf-8', errors='replace').read().splitlines()
for i, line in enumerate(lines):
    m = re.match(r'^(.*\.java):(\d+): error: (.*)$', line)
    if not m:
        continue
    path, num, msg = m.groups()
    # javac prints "symbol:" and "location:" on the lines after the source line and caret.
    for extra in lines[i + 1:i + 5]:
        s = extra.strip()
        if s.startswith('symbol:') or s.startswith('location:'):
            msg += '  [' + s + ']'
        elif re.match(r'^.*\.java:\d+: ', extra):
            break
    rel = os.path.relpath(path)
    errors[os.path.dirname(rel)].append(f'{os.path.basename(rel)}:{num}: {msg}')
folders = sorted(f for f in errors if not patterns or any(p in f for p in patterns))
total = sum(len(errors[f]) for f in folders)
for f in folders:
    print(f'== {f}: {len(errors[f])} errors')
    if not summary:
        for e in errors[f]:
            print('   ' + e)
print(f'{total} errors in {len(folders)} folders')
EOF
