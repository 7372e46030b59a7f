#!/bin/bash
# Makes a few short tagged MP3 files (ID3 tags written by sox) in the folder given, for the start
# command and the tests: several artists and albums, in sub-folders, one without tags (its title,
# album and artist then come from its name and folders).
set -e
dir=${1:?usage: make-samples.sh <dir>}
mkdir -p "$dir/Ana Lima/Blue Hours" "$dir/Ana Lima/Night Songs" "$dir/Rio Trio/Live"
song() {
    # song <file> <seconds> <frequency> <title> <artist> <album>
    sox -q -n -r 22050 -c 1 --add-comment "Title=$4" --add-comment "Artist=$5" --add-comment "Album=$6" \
        "$dir/$1" synth "$2" sine "$3" vol 0.5
}
song "Ana Lima/Blue Hours/morning.mp3" 6 440 "Morning Light" "Ana Lima" "Blue Hours"
song "Ana Lima/Night Songs/moon.mp3" 8 330 "Moon River Walk" "Ana Lima" "Night Songs"
song "Rio Trio/Live/samba.mp3" 7 523 "Samba de Rua" "Rio Trio" "Rio Live"
sox -q -n -r 22050 -c 1 "$dir/Rio Trio/Live/untitled jam.mp3" synth 5 sine 262 vol 0.5
# distinct dates, oldest first, for "recently added"
touch -d '3 days ago' "$dir/Ana Lima/Blue Hours/morning.mp3"
touch -d '2 days ago' "$dir/Ana Lima/Night Songs/moon.mp3"
touch -d '1 day ago' "$dir/Rio Trio/Live/samba.mp3"
