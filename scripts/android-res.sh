#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource table with Debian's aapt.
# Run by Maven (exec-maven-plugin) at generate-sources, from the project's root.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r

unpack() { # $1 = aar, $2 = class folder; prints the AAR's package when it has resources
  local d=$T/aar/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    echo "$d $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
}

res=(); pkgs=com.cynolia.widget.base:com.cynolia.push
for aar in $T/aars/*.aar; do
  line=$(unpack "$aar" $T/classes)
  [ -n "$line" ] && { res+=(-S "${line% *}/res"); pkgs="$pkgs:${line#* }"; }
done
for aar in $T/test-aars/*.aar; do
  [ -f "$aar" ] && unpack "$aar" $T/test-classes >/dev/null
done

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_ "${assets[@]}"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zenvono.carapp
PROPS
