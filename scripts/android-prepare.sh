#!/usr/bin/env bash
# Android build step for plain Maven (run by exec-maven-plugin in generate-sources):
#  1. unzips every AAR that Maven resolved (lists written by dependency:build-classpath)
#     and explodes their classes.jar / libs/*.jar into target/aar-classes/{main,test};
#  2. runs Debian's aapt over src/main/res + every AAR's res/ to make
#     R.java (final ids) for the app and for each AAR package, and the binary
#     resources apk that Robolectric loads (target/android/resources.ap_).
# Usage: android-prepare.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASEDIR=$1
BUILD=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

missing=()
command -v aapt  >/dev/null 2>&1 || missing+=(aapt)
command -v unzip >/dev/null 2>&1 || missing+=(unzip)
[ -f "$FRAMEWORK" ] || missing+=("$FRAMEWORK (package android-framework-res)")
if [ ${#missing[@]} -gt 0 ]; then
  echo "ERROR: missing build tools: ${missing[*]}" >&2
  echo "ERROR: install them once per machine with: bash scripts/install-android-tools.sh" >&2
  echo "ERROR: (= apt-get install -y aapt android-framework-res unzip)" >&2
  exit 1
fi

AAR=$BUILD/aar
CLASSES=$BUILD/aar-classes
GEN=$BUILD/generated-sources/aapt
OUT=$BUILD/android
rm -rf "$AAR/unpacked" "$CLASSES" "$GEN"
mkdir -p "$AAR/unpacked" "$CLASSES/main" "$CLASSES/test" "$GEN" "$OUT"

RES_ARGS=(-S "$BASEDIR/src/main/res")   # app first: first -S wins on a clash
PACKAGES=()
n=0
# $1 = list file (path-separator separated .aar paths, Maven order), $2 = main|test
explode() {
  local list=$1 scope=$2 aar dir pkg
  [ -s "$list" ] || return 0
  while IFS= read -r aar || [ -n "$aar" ]; do   # the list has no final newline
    [ -n "$aar" ] || continue
    n=$((n + 1))
    dir=$AAR/unpacked/$(printf '%02d' "$n")-$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        # exit 11 = nothing to extract (e.g. support-v4's empty umbrella classes.jar)
        unzip -q -o "$jar" -d "$CLASSES/$scope" || [ $? -eq 11 ]
      fi
    done
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES_ARGS+=(-S "$dir/res")
    fi
    # Library classes reference <package>.R fields (R.txt lists them): generate that R too.
    if [ -s "$dir/R.txt" ]; then
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$pkg" ] && PACKAGES+=("$pkg")
    fi
  done < <(tr ':' '\n' < "$list")
}
explode "$AAR/main.txt" main
explode "$AAR/test.txt" test

ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")
EXTRA_ARGS=()
if [ ${#PACKAGES[@]} -gt 0 ]; then
  EXTRA_ARGS=(--extra-packages "$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)")
fi

echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res folders, R for the app + ${EXTRA_ARGS[1]:-no library packages}"
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" "${EXTRA_ARGS[@]}" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"
