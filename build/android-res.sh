#!/usr/bin/env bash
# Makes the resource package and the R classes with Debian's aapt (aapt1):
#   android-res.sh <project root> <build dir> <framework-res.apk> <extra R packages, :-joined>
# The app's res/ comes first; each AAR's res/ is an overlay (aapt: the first -S wins).
# aapt1 does not know two aapt2-era forms in the AARs' values; they are rewritten to their aapt1 equals.
set -euo pipefail
root=$1; out=$2; framework=$3; own_packages=$4
aars="$out/aar-files"; work="$out/aar"; gen="$out/generated-sources/r"; apt="$out/aapt"
rm -rf "$work" "$gen" "$apt"; mkdir -p "$work" "$gen" "$apt/assets"

packages=$own_packages; overlays=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  d="$work/$(basename "$aar" .aar)"; mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && packages="$packages:$p"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    for v in "$d"/res/values*/*.xml; do
      [ -f "$v" ] || continue
      sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
             -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"\s*/>#<attr name="\1"/>#g' \
             -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"\s*/>#<attr name="\1"/>#g' "$v"
    done
    overlays+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$apt/assets/"
done
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$apt/assets/"

aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${overlays[@]}" \
  -A "$apt/assets" \
  -I "$framework" \
  -J "$gen" \
  --extra-packages "$packages" \
  --output-text-symbols "$apt" \
  -F "$apt/resources.ap_"
