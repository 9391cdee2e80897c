#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R (for the app and every AAR's package)
# and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in "$out"/aars/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml "${res[@]}" \
  -J "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out/resources.apk"
# The committed src/main/java/com/valletro/dagan/Manifest.java is this class.
rm -f "$out/generated-sources/r/com/valletro/dagan/Manifest.java"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valletro.dagan
PROPS
