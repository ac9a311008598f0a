#!/usr/bin/env python3
"""Builds the pronunciation assets from data/lessons.tsv and data/words.tsv.

Writes src/main/assets/: data.zip (data.db at its root), mean/mean_en.txt, mean/mean_fr.txt,
des/fr.txt, img/<Cat><IC><IC>.png, fonts/arial.ttf (copy of DejaVu Sans) and, when espeak-ng is
installed, the missing lesson sounds mp3/<Cat>a<IC><IC>.mp3 (mp3 through lame, else WAV bytes).
The first word of each lesson says the lesson sound; its DT.s is that mp3 file.
Run: python3 data/build_data.py [--sounds]   (--sounds remakes the existing sounds too)
Text encoding as PronounceDatabase.decodeText reads it: padding + Base64(UTF-8) + padding."""
import base64, os, shutil, sqlite3, struct, subprocess, sys, tempfile, wave, zipfile, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(HERE, '..', 'src', 'main', 'assets')
PAD7, PAD10 = 'QwErTyU', 'AsDfGhJkLz'  # IT/Field10 and DT.m padding
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf'
COLORS = {'1': (220, 60, 50), '2': (230, 140, 20), '3': (150, 60, 190), '4': (30, 110, 210),
          '5': (20, 150, 110), '6': (200, 50, 130), '7': (90, 90, 90)}


def rows(name):
    with open(os.path.join(HERE, name), encoding='utf-8') as f:
        return [l.rstrip('\n').split('\t') for l in f if l.strip() and not l.startswith('#')]


def enc(text, pad):
    return pad + base64.b64encode(text.encode('utf-8')).decode('ascii') + pad


def out(*parts):
    path = os.path.join(ASSETS, *parts)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    return path


def write_text(lines, *parts):
    with open(out(*parts), 'w', encoding='utf-8', newline='\n') as f:
        f.write('\n'.join(lines) + '\n')


def png(rgb, size=48, r=20):
    """White square with one solid circle of colour rgb."""
    raw = b''
    for y in range(size):
        raw += b'\0' + b''.join(bytes(rgb) if (x - size / 2 + .5) ** 2 + (y - size / 2 + .5) ** 2 <= r * r
                                else b'\xff\xff\xff' for x in range(size))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def say(word, path):
    """espeak-ng (British voice) -> silence trimmed -> mp3 via lame, or the WAV bytes."""
    with tempfile.TemporaryDirectory() as tmp:
        wav = os.path.join(tmp, 'w.wav')
        subprocess.run(['espeak-ng', '-v', 'en-gb', '-s', '150', '-w', wav, word], check=True)
        with wave.open(wav) as w:
            params, data = w.getparams(), w.readframes(w.getnframes())
        s = struct.unpack('<%dh' % (len(data) // 2), data)
        loud = [i for i, v in enumerate(s) if abs(v) > 400] or [0]
        margin = params.framerate // 50
        a, b = max(0, loud[0] - margin), min(len(s), loud[-1] + margin)
        with wave.open(wav, 'wb') as w:
            w.setparams(params)
            w.writeframes(data[2 * a:2 * b])
        if shutil.which('lame'):
            subprocess.run(['lame', '--silent', '-m', 'm', '-b', '32', wav, path], check=True)
        else:
            shutil.copyfile(wav, path)


def main():
    lessons, words = rows('lessons.tsv'), rows('words.tsv')
    assert len(lessons) == 44, len(lessons)
    remake = '--sounds' in sys.argv
    can_say = shutil.which('espeak-ng') is not None
    sound = {}  # lesson id -> mp3 bytes
    for i, (cat, ic, sb, vi, en, fr) in enumerate(lessons, 1):
        with open(out('img', '%s%s%s.png' % (cat, ic, ic)), 'wb') as f:
            f.write(png(COLORS[cat]))
        example = next(w[1] for w in words if int(w[0]) == i)
        mp3 = out('mp3', '%sa%s%s.mp3' % (cat, ic, ic))
        if can_say and (remake or not os.path.exists(mp3)):
            say(example, mp3)
        if os.path.exists(mp3):
            with open(mp3, 'rb') as f:
                sound[i] = f.read()
    write_text([l for i, l in enumerate(lessons, 1) for l in ('###', l[5])], 'des', 'fr.txt')
    write_text([w[1] for w in words], 'mean', 'mean_en.txt')
    write_text([w[4] for w in words], 'mean', 'mean_fr.txt')
    if not os.path.exists(out('fonts', 'arial.ttf')):
        shutil.copyfile(FONT, out('fonts', 'arial.ttf'))

    with tempfile.TemporaryDirectory() as tmp:
        db_path = os.path.join(tmp, 'data.db')
        db = sqlite3.connect(db_path)
        db.execute('CREATE TABLE pho (ID INTEGER PRIMARY KEY, IC INTEGER, percent INTEGER DEFAULT 0,'
                   ' sb TEXT NOT NULL, Cat TEXT, IT TEXT, Field10 TEXT)')
        db.execute('CREATE TABLE DT (ID INTEGER PRIMARY KEY, pid INTEGER, w TEXT NOT NULL,'
                   ' sb TEXT NOT NULL, fav INTEGER DEFAULT 0, p INTEGER DEFAULT 0, m TEXT NOT NULL, s BLOB)')
        for i, (cat, ic, sb, vi, en, fr) in enumerate(lessons, 1):
            db.execute('INSERT INTO pho VALUES (?,?,0,?,?,?,?)', (i, int(ic), sb, cat, enc(vi, PAD7), enc(en, PAD7)))
        seen = set()
        for i, w in enumerate(words, 1):
            pid, word, ipa, vi, fr = int(w[0]), w[1], w[2], w[3], w[4]
            flag = w[5] if len(w) > 5 else ''
            audio = sound.get(pid) if pid not in seen else None  # first word of the lesson only
            seen.add(pid)
            db.execute('INSERT INTO DT VALUES (?,?,?,?,?,?,?,?)',
                       (i, pid, word, '/%s/' % ipa, 1 if flag == 'f' else 0,
                        int(flag) if flag.isdigit() else 0, enc(vi, PAD10), audio))
        db.commit()
        db.execute('VACUUM')
        db.close()
        with zipfile.ZipFile(out('data.zip'), 'w', zipfile.ZIP_DEFLATED) as z:
            info = zipfile.ZipInfo('data.db', (2020, 1, 1, 0, 0, 0))
            info.compress_type = zipfile.ZIP_DEFLATED
            with open(db_path, 'rb') as f:
                z.writestr(info, f.read())
    print('built %d lessons, %d words, %d sounds' % (len(lessons), len(words), len(sound)))


if __name__ == '__main__':
    main()
