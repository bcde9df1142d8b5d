#!/usr/bin/env bash
# Builds and starts the backend stand-in (stubs/server/src): run.sh [SEED.json] [PORT]
# Defaults: stubs/server/seed.json, port $OPERATION_BACKEND_PORT or 8089 (0 = any free port).
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
gson="$HOME/.m2/repository/com/google/code/gson/gson/2.13.2/gson-2.13.2.jar"
mkdir -p "$here/target/classes"
javac -nowarn -d "$here/target/classes" -cp "$gson" $(find "$here/src" -name '*.java')
exec java -cp "$here/target/classes:$gson" backend.OperationBackend "${1:-$here/seed.json}" ${2:-}
