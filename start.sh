#!/bin/sh
# Builds every module and starts the stand-in client with all mods and stand-in mods on the class path.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:build-classpath -DexcludeGroupIds=local.mods -Dmdep.outputFile=target/cp.txt
CP=""
for cp in $(find . -path '*/target/cp.txt' | sort); do
    CP="$CP:$(dirname "$cp")/classes:$(cat "$cp")"
done
mkdir -p run
cd run
exec java -javaagent:../stubs/minecraft/target/minecraft-1.0.jar -cp "$(echo "$CP" | sed 's|:\./|:../|g')" net.minecraft.client.main.Main
