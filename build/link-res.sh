#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes, and links
# the app's resources with theirs through Debian's aapt2 into R (final ids) and target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/flat $T/generated-sources/r
PACKAGES=''
RES_ARGS=''
for f in $T/aar/*.aar; do
  d=${f%.aar}
  mkdir -p $d && unzip -q -o $f -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    z=$T/flat/$(basename $d).zip
    [ -f $z ] || aapt2 compile --dir $d/res -o $z
    RES_ARGS="$RES_ARGS -R $z"
    PACKAGES="$PACKAGES:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
  fi
done
rm -f $T/flat/app.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link --auto-add-overlay $RES_ARGS -R $T/flat/app.zip --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk --java $T/generated-sources/r \
  -A src/main/assets --extra-packages "${PACKAGES#:}" -o $T/resources.ap_
