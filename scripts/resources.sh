#!/usr/bin/env bash
# Resource step of the build (run by Maven in generate-sources, from the project root):
# unpacks the AARs that maven-dependency-plugin copied to target/aar (classes.jar -> target/classes,
# androidx ones (Robolectric's) -> target/test-classes; res/ -> aapt), runs aapt to write R (app, unnamed, each AAR
# package) and the resource package target/resources.ap_, and writes Robolectric's test_config.properties.
set -euo pipefail

root=$(pwd)
target="$root/target"
pkg=br.aldarel.musicplayer.musicas.mp3
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$target/classes" "$target/test-classes" "$target/aar-unpacked"
res_args=()
extra=unnamed
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar-unpacked/$name"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        case "$name" in
            androidx.*) out="$target/test-classes" ;;
            *) out="$target/classes" ;;
        esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ ! -f "$jar" ] || unzip -qq -o "$jar" -x 'META-INF/*' -d "$out"
        done
        touch "$dir/.done"
    fi
    case "$name" in androidx.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        extra="$extra:$p"
    fi
done

assets_args=()
[ -d "$root/src/main/assets" ] && assets_args=(-A "$root/src/main/assets")

# R is written to a scratch folder and copied only when it changed, so javac does not redo everything
gen="$target/generated-sources/r"
tmp="$target/r-tmp"
rm -rf "$tmp"
mkdir -p "$tmp" "$gen"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    "${assets_args[@]}" \
    -I "$framework" \
    -J "$tmp" \
    --custom-package "$pkg" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"
(cd "$tmp" && find . -name R.java) | while read -r f; do
    if ! cmp -s "$tmp/$f" "$gen/$f"; then
        mkdir -p "$(dirname "$gen/$f")"
        cp "$tmp/$f" "$gen/$f"
    fi
done

conf="$target/test-classes/com/android/tools"
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=$pkg
EOF
