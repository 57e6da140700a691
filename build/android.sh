#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars onto the class path (target/classes), has Debian's aapt make R for the app and for the
# libraries' own packages plus the resource package, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" classes.jar 'libs/*.jar' -d "$target/aar-res/$name" 2>/dev/null || true
    for jar in "$target/aar-res/$name"/classes.jar "$target/aar-res/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes" >/dev/null 2>&1
    done
    # The support library's code reads no R of its own, and its attributes clash with androidx's.
    case "$name" in com.android.support.*|android.arch.*|androidx.test.*) continue ;; esac
    if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
        unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$target/aar-res/$name"
        res_args+=(-S "$target/aar-res/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar-res/$name/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.callator.firetv
EOF
