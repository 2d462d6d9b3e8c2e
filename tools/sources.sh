#!/bin/sh
# Lay out the sources that are built: src/main/java less each path (file or folder, relative to
# src/main/java) named in build-excludes.txt, one a line as "path  # reason".
# usage: sources.sh <basedir> <out-dir> [<excludes file>]
set -e
B=$1; O=$2; X=${3:-$B/build-excludes.txt}
rm -rf "$O"; mkdir -p "$O"
cp -a "$B/src/main/java/." "$O/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$X" | while IFS= read -r p; do
  [ -n "$p" ] && rm -rf "$O"/$p
done
exit 0
