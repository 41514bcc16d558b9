#!/usr/bin/env bash
# Runs the test JVM in a network namespace of its own (pom.xml, surefire's jvm): loopback up and a
# veth pair as the default route, so the app's discovery broadcast reaches the gateway stand-in on
# this machine and no datagram leaves it.
exec unshare -n bash -c '
ip link set lo up
ip link add v0 type veth peer name v1
ip addr add 10.9.0.1/24 dev v0
ip link set v0 up; ip link set v1 up
ip route add default dev v0
exec "$REAL_JAVA" "$@"' netns-java "$@"
