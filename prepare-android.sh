#!/usr/bin/env bash
# Called by the build (generate-sources): unpacks each AAR that dependency:copy-dependencies put in
# target/aars, puts its classes.jar on the class path (target/classes), makes R for the app and for
# every library package with aapt, and tells Robolectric where the resource apk and manifest are.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
cd "$target"
mkdir -p aar classes generated-sources/r test-classes/com/android/tools
for a in aars/*.aar; do
    n=$(basename "$a" .aar)
    [ -d "aar/$n" ] || unzip -qo "$a" -d "aar/$n"
    [ ! -f "aar/$n/classes.jar" ] || unzip -qo "aar/$n/classes.jar" -d classes
done
res=() packages=()
for d in aar/*/; do
    [ ! -d "$d/res" ] || res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    -F resources.ap_ --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=it.altebex.trackme
PROPS
