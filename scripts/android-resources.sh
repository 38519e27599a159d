#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml), with the build folder (target/) as its argument. Unpacks the AARs that maven-dependency-plugin copied
# into target/aars, puts their classes on the class path (target/classes for Maven, and
# target/lib-classes for scripts/full-compile.sh), compiles each AAR's resources and the app's
# own with Debian's aapt2, links them against Android 10's framework-res into
# target/resources.ap_, writes R for com.torsaria and every library package (listed in
# target/extra-packages.txt for scripts/full-compile.sh) into target/generated-sources/r, and tells
# Robolectric where the linked resources are. It also builds the stand-in for the photo filters'
# native library, stubs/NativeImageProcessor.c, into target/native (java.library.path, pom.xml).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/flat" "$T/classes" "$T/lib-classes" "$T/test-classes/com/android/tools"

packages=()
overlays=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # Exit code 11 is a jar that holds nothing but META-INF.
      [ -f "$jar" ] && { unzip -qq -o "$jar" -x 'META-INF/*' -d "$T/lib-classes" > /dev/null || [ $? = 11 ]; }
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
    fi
    touch "$dir/.done"
  fi
  [ -f "$T/flat/$name.zip" ] && overlays+=(-R "$T/flat/$name.zip")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
cp -r "$T/lib-classes/." "$T/classes/"

rm -f "$T/flat/app.zip"
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
printf '%s\n' "${packages[@]}" | sort -u | paste -sd: - > "$T/extra-packages.txt"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${overlays[@]}" -R "$T/flat/app.zip" --stable-ids src/main/stable-ids.txt \
  --java "$T/generated-sources/r" --extra-packages "$(cat "$T/extra-packages.txt")" -o "$T/resources.ap_"

# -nostdlib: the library holds nothing, so it needs no C library to link against.
mkdir -p "$T/native"
gcc -shared -fPIC -nostdlib -o "$T/native/libNativeImageProcessor.so" stubs/NativeImageProcessor.c

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.torsaria
EOF
