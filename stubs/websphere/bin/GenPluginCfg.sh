#!/bin/sh
# Stand-in for WebSphere 4.0's GenPluginCfg (see ../README.txt), which writes the web server
# plug-in configuration. Arguments: -configFile SERVER-CFG
TOOL=GenPluginCfg; . "$(dirname "$0")/check.sh"
[ "$1" = "-configFile" ] || fail "expected -configFile"
is_xml "$2" "server-config"
echo "$TOOL: plug-in configuration generated from $2"
