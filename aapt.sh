#!/bin/sh
# Links src/main/AndroidManifest.xml and src/main/res/ into target/resources.ap_ with aapt,
# against the android-all jar given as $1. A public.xml made from R.java gives every
# resource the id that R.java holds for it.
set -e
res=target/res
rm -rf "$res"
mkdir -p target
cp -r src/main/res "$res"
awk -F'[ =;]+' 'BEGIN { print "<resources>" }
    /final class/ { type = $6 }
    /final int/ { print "<public type=\"" type "\" name=\"" $6 "\" id=\"" $7 "\"/>" }
    END { print "</resources>" }' src/main/java/com/custom/lwp/SephirothLWP/R.java > "$res/values/public.xml"
aapt package -f -M src/main/AndroidManifest.xml -S "$res" -I "$1" -F target/resources.ap_
