#!/usr/bin/env bash
# The start command: builds the app, then runs it under Robolectric from its launcher activity with
# the backend stand-in (host.Start), reading commands from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/cp.txt)" host.Start
