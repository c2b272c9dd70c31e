#!/bin/bash
# Usage: android-prepare.sh <target-dir> <src/main dir> <app package> [extra R packages, colon separated]
# 1) copies classes.jar (+ libs/*.jar) of every AAR unpacked by maven-dependency-plugin (target/aar/*) into target/classes
#    -> visible to kotlinc, javac and surefire without any extra classpath configuration
# 2) runs Debian aapt (v1) over src/main/res + every AAR's res -> R.java for the app package and for every AAR package
#    (same ids everywhere), and a binary resource apk target/resources.ap_
# 3) writes target/classes/com/android/tools/test_config.properties so Robolectric uses that apk (binary resources mode)
set -euo pipefail
TARGET=$1; MAIN=$2; PKG=$3; EXTRA=${4:-}
AAR=$TARGET/aar; CLASSES=$TARGET/classes; GEN=$TARGET/generated-sources/aapt
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$CLASSES" "$GEN"
shopt -s nullglob
# unzip every .aar copied by maven-dependency-plugin:copy-dependencies (target/aar-files) into target/aar/<name>/
for f in "$TARGET"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$AAR/$n"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d" -x 'jni/*'
    [ -d "$d/res" ] && python3 "$(dirname "$0")/fix-aar-res.py" "$d/res"; fi
done
RES_ARGS=(); PKGS=()
for d in "$AAR"/*/; do
  # keep META-INF/*.kotlin_module: kotlinc needs them to find top-level (extension) functions of the AARs
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$CLASSES"
  for j in "$d"/libs/*.jar; do unzip -qo "$j" -d "$CLASSES"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
[ -n "$EXTRA" ] && PKGS+=(${EXTRA//:/ })
# skip packages whose R.java is hand-written in src/main/java (e.g. androidx/cardview/R.java) -> no duplicate class
KEEP=(); for p in "${PKGS[@]}"; do [ "$p" = "$PKG" ] && continue; [ -f "$MAIN/java/${p//.//}/R.java" ] && { echo "android-prepare: keeping hand-written $p.R"; continue; }; KEEP+=("$p"); done
EXTRA_PKGS=$(printf '%s\n' "${KEEP[@]}" | sort -u | paste -sd: -)
rm -f "$CLASSES/module-info.class"; rm -rf "$CLASSES/META-INF/versions"
APP_RES=(); [ -d "$MAIN/res" ] && APP_RES=(-S "$MAIN/res")
ASSETS=(); [ -d "$MAIN/assets" ] && ASSETS=(-A "$MAIN/assets")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" -I "$FW" "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" -F "$TARGET/resources.ap_" --custom-package "$PKG" ${EXTRA_PKGS:+--extra-packages "$EXTRA_PKGS"}
mkdir -p "$CLASSES/com/android/tools"
{
  echo "android_resource_apk=$TARGET/resources.ap_"
  echo "android_merged_manifest=$MAIN/AndroidManifest.xml"
  [ -d "$MAIN/assets" ] && echo "android_merged_assets=$MAIN/assets"
  echo "android_custom_package=$PKG"
} > "$CLASSES/com/android/tools/test_config.properties"
echo "android-prepare: $(find "$GEN" -name R.java | wc -l) R.java files, apk $(stat -c %s "$TARGET/resources.ap_") bytes"
