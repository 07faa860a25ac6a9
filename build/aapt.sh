#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources): unpacks the AndroidX AARs that it copied to target/aar
# and target/aar-test, puts their classes on the class paths, makes R and the resource apk with
# Debian's aapt, and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar-unpacked"
mkdir -p "$t/aar-unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/tmp"
res=()
pkgs=()
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    # The test copy holds the main AARs too: each is unpacked once, for main.
    [ -d "$dir" ] && continue
    unzip -q "$aar" -d "$dir"
    case $aar in "$t"/aar/*) out=$t/classes ;; *) out=$t/test-classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.solrivik.multiplicationtables
PROPS
