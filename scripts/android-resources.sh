#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied to target/aar on the class path (target/classes)
# and runs Debian's aapt once: R for the app, its two library packages and every AAR package,
# plus the resource table that Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    apt-get update && apt-get install -y aapt android-framework-res
fi
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
RES=()
PACKAGES=com.zenvivel.kslibrary:com.zenvivel.procommon
for aar in "$T"/aar/*.aar; do
    dir="$T/aar-x/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 does not know <id name="x"/>.
        grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' || true
        RES+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$PACKAGES" \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${RES[@]}" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
