#!/bin/sh
# Stand-in for WebSphere 4.0's XMLConfig (see ../README.txt): runs the stand-in XMLConfig class.
exec java "$(dirname "$0")/../lib/XMLConfig.java" "$@"
