#!/usr/bin/env bash
# Called by pom.xml (generate-sources): unpacks the AARs, puts their classes.jar on the class path
# (test-only AARs on the test one), and makes R and the resource apk with Debian's aapt.
# Arguments: aar dir, R source dir, classes dir, test classes dir, framework-res.apk, resource apk.
set -euo pipefail
aars=$1 gen=$2 classes=$3 testclasses=$4 framework=$5 apk=$6
res= pk=
mkdir -p "$gen" "$classes" "$testclasses"
for f in "$aars"/*.aar; do
	d=${f%.aar}
	rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
	case $(basename "$d") in
	*.monitor|*.espresso-idling-resource) out=$testclasses ;;
	*)
		out=$classes
		[ -d "$d/res" ] && res="$res -S $d/res"
		pk=$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1) ;;
	esac
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res $res \
	--extra-packages "com.solsato.smarthomelibrary$pk" -I "$framework" -F "$apk"
