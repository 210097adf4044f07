CREATE TABLE kits (kitId INTEGER PRIMARY KEY AUTOINCREMENT, kitName TEXT, kitStatus TEXT, kitType TEXT,
	pad1 TEXT, pad2 TEXT, pad3 TEXT, pad4 TEXT, pad5 TEXT, pad6 TEXT, pad7 TEXT, pad8 TEXT, pad9 TEXT, pad10 TEXT, pad11 TEXT, pad12 TEXT);
INSERT INTO kits (kitName, kitStatus, kitType) VALUES
	('Classic Kit', '1', '0'),
	('Electro Kit', '1', '0'),
	('One Shot Vinyl Scratch Sound Pack', '0', '2'),
	('Ochrestra Sound Pack', '0', '2'),
	('Hip Hop Pack', '0', '2'),
	('Extreme Sound FX Pack', '0', '2'),
	('Ethnic Instruments Megapack', '0', '2'),
	('East Coast Vs West Coast', '0', '2'),
	('Breakz N Beatz Pack', '0', '2'),
	('Bass Waves Sample Collection', '0', '2'),
	('Ambient Sweeps', '0', '2'),
	('270 Drum Loops', '0', '2');
