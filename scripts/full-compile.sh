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
if [ ! -s "$T/jar-classpath.txt" ] || [ ! -d "$T/lib-classes" ]; then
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
packages=$(for m in "$T"/aar/*/AndroidManifest.xml; do
  [ -s "$(dirname "$m")/R.txt" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n 1
done | sort -u | paste -sd: -)
if aapt2 compile --dir src/main/res -o "$W/app.zip" 2> "$W/aapt.log" &&
   aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
     --manifest src/main/AndroidManifest.xml --auto-add-overlay "${overlays[@]}" -R "$W/app.zip" \
     --stable-ids src/main/stable-ids.txt --java "$W/r" --extra-packages "$packages" \
     -o "$W/res.ap_" 2>> "$W/aapt.log"; then
  :
else
  echo "== resources (aapt2): R is taken from target/generated-sources/r"
  sed 's/^/   /' "$W/aapt.log"
  cp -r "$T/generated-sources/r/." "$W/r/"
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
