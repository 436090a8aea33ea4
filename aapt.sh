#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the AARs that the dependency plugin copied
# to target/aar on the class paths, and links their res with the app's by Debian's aapt v1 into
# target/resources.ap_, writing the R classes of the library packages that their classes use.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
S=() PACKAGES=()
for aar in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    case $d in
        */monitor-*|*/espresso-*) out=$T/test-classes ;;
        *) out=$T/classes ;;
    esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
    [ -d "$d/res" ] || continue
    # aapt v1 (API 29) reads neither the API 31 attributes of values-v31 (core-splashscreen) nor these newer forms.
    rm -rf "$d/res/values-v31"
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#@id/#@+id/#g' {} +
    S+=(-S "$d/res")
    package=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    [ "$package" = androidx.coordinatorlayout ] || PACKAGES+=("$package")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
    -A src/main/assets -I $FRAMEWORK -F $T/resources.ap_ -J $T/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")"
# The app's R is committed; keep only the R classes that some library class refers to.
used=$(for jar in $T/aar-x/*/classes.jar; do unzip -p "$jar"; done | grep -aoE '[a-z0-9_/]+/R\$' | sort -u)
for r in $(cd $T/generated-sources/r && find * -name R.java); do
    grep -qxF "${r%.java}\$" <<<"$used" || rm "$T/generated-sources/r/$r"
done
