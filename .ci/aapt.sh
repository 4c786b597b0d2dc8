#!/bin/bash
# Builds R (for the app's packages and each AAR's) and target/resources.ap_ with Debian's aapt.
set -e
t=target; mkdir -p $t/generated-sources/r $t/classes $t/aar
args=(); pkgs=(com.midavia.ehospital.common com.midavia.ehospital.data com.branodor.hospital.chat com.velnovel.singular.mobile.sdk)
for a in $t/aar/*.aar; do [ -e "$a" ] || continue; d=${a%.aar}; [ -d "$d" ] || unzip -qo "$a" -d "$d"; done
for d in $t/aar/*/; do
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  case "$d" in */support-*) continue;; esac
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F $t/resources.ap_
