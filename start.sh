#!/bin/sh
# Builds every module and starts the stand-in client with all mods and stand-in mods on the class path.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:build-classpath -DincludeScope=runtime -DexcludeGroupIds=local.mods -Dmdep.outputFile=target/cp.txt
# Each module's classes, then its jars; absolute paths, each entry once, in the order first met.
CP="$(find "$PWD" -path '*/target/cp.txt' | sort | while read -r cp; do
    echo "$(dirname "$cp")/classes"
    tr ':' '\n' < "$cp"
    echo
done | awk 'NF && !seen[$0]++' | paste -sd: -)"
mkdir -p run
cd run
exec java -javaagent:../stubs/minecraft/target/minecraft-1.0.jar -cp "$CP" net.minecraft.client.main.Main
