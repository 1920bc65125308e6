#!/bin/sh
# Stand-in for WebSphere 4.0's SEAppInstall (see ../README.txt), which installs an enterprise
# archive into the single server. Arguments: -install EAR -interactive false
TOOL=SEAppInstall; . "$(dirname "$0")/check.sh"
[ "$1" = "-install" ] || fail "unknown action $1"
is_jar "$2"
echo "$ENTRIES" | grep -q '^META-INF/application.xml$' || fail "$2 has no META-INF/application.xml"
WARS=$(echo "$ENTRIES" | grep '\.war$' | tr '\n' ' ')
[ -n "$WARS" ] || fail "$2 holds no web module"
echo "$TOOL: installed $2 (web modules: $WARS)"
