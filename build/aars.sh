#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Input: target/aar/{main,test}/*.aar
# (copied by maven-dependency-plugin). Output: AAR classes in target/classes (or
# target/test-classes), R.java for app + every library package, target/resources.ap_,
# and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target X=$PWD/target/aar/x
rm -rf "$X" "$T/generated-sources/r"; mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  d=$X/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  case $aar in */test/*) out=$T/test-classes;; *) out=$T/classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  if [ -d "$d/res" ]; then
    # aapt v1 does not know AAPT2's <id name="x"/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# framework-res.apk is API 29: give aapt the newer android: attrs the libraries use, with their real ids
mkdir -p "$X/android/res/values"
echo '<manifest package="android"/>' > "$X/android/AndroidManifest.xml"
cat > "$X/android/res/values/attrs.xml" <<'R'
<resources>
  <attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/>
</resources>
R
aapt package -f -x -M "$X/android/AndroidManifest.xml" -S "$X/android/res" -F "$X/android.apk"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -I "$X/android.apk" \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" 2> >(grep -v 'ResourceType W' >&2)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.symelix.player
P
