#!/usr/bin/env bash
# Run by Maven at generate-sources (see pom.xml). Puts the classes of the AARs that Maven copied
# into target/aars/<scope>/ on the class paths, makes the R classes with Debian's aapt and points
# Robolectric at the app's manifest and resources.
set -euo pipefail
cd "$(dirname "$0")"
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
res_dirs=(-S src/main/res)
packages=()

for scope_dir in "$target"/aars/*/; do
    scope=$(basename "$scope_dir")
    classes="$target/classes"
    [ "$scope" = test ] && classes="$target/test-classes"
    mkdir -p "$classes"
    for aar in "$scope_dir"*.aar; do
        unpacked="$target/aars-unpacked/$(basename "$aar" .aar)"
        rm -rf "$unpacked" && mkdir -p "$unpacked"
        (cd "$unpacked" && jar xf "$aar")
        for jar in "$unpacked"/classes.jar "$unpacked"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
        done
        rm -f "$classes/META-INF/MANIFEST.MF"
        [ "$scope" = test ] && continue
        [ -n "$(ls -A "$unpacked/res" 2>/dev/null)" ] && res_dirs+=(-S "$unpacked/res")
        [ -s "$unpacked/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml")")
    done
done

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml "${res_dirs[@]}" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.landavik
EOF
