#!/usr/bin/env bash
# Starts the stand-in game (stubs/) with the built mod jars; the game dir, with its config/, is run/.
# Build first: mvn -q -DskipTests package
top=$(cd "$(dirname "$0")" && pwd)
cp="$top/stubs/target/*:$top/stubs/target/lib/*"
for mod in "$top"/0*_*/target; do cp="$cp:$mod/*"; done
mkdir -p "$top/run" && cd "$top/run" && exec java -cp "$cp" net.minecraft.client.main.Main
