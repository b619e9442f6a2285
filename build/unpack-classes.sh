#!/usr/bin/env bash
# Unpacks every AAR's classes.jar and libs/*.jar from $1 into the class folder $2.
set -euo pipefail
src=$1; out=$2; tmp=$(mktemp -d)
mkdir -p "$out"
for aar in "$src"/*.aar; do
  [ -e "$aar" ] || continue
  d="$tmp/$(basename "$aar" .aar)"; mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j")
  done
done
rm -rf "$out/META-INF/MANIFEST.MF" "$tmp"
