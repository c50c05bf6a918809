#!/usr/bin/env bash
# Puts the Android libraries that Maven copied to target/android/{main,test} where kotlinc and Robolectric find them:
# each AAR's classes.jar and libs/*.jar, and each plain jar, unpacked into target/classes (test ones into
# target/test-classes); then Debian's aapt makes R for this package and every AAR's, and the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
res=()
pkgs=()
mkdir -p $t/android/unpacked
for kind in main test; do
    out=$t/classes
    [ $kind = test ] && out=$t/test-classes
    mkdir -p $out
    for f in $t/android/$kind/*; do
        case $f in
        *.jar) unzip -qo $f -d $out ;;
        *.aar)
            d=$t/android/unpacked/$(basename $f .aar)
            rm -rf $d
            unzip -qo $f -d $d
            for j in $d/classes.jar $d/libs/*.jar; do
                [ -f $j ] && unzip -qo $j -d $out
            done
            pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
            if [ -d $d/res ]; then
                # aapt 1 knows neither the <id name="x"/> shorthand nor API 31's android:lStar.
                find $d/res -name '*.xml' -path '*values*' -exec sed -i -E \
                    -e 's#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g' -e '/<attr name="android:lStar"/d' {} +
                res+=(-S $d/res)
            fi ;;
        esac
    done
done
rm -rf $t/gen
mkdir -p $t/gen
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $fw -S src/main/res "${res[@]}" \
    -J $t/gen --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# Robolectric reads the activities from the APK's manifest: the test one declares the host's.
aapt package -f --auto-add-overlay -M src/test/AndroidManifest.xml -I $fw -S src/main/res "${res[@]}" \
    -F $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
