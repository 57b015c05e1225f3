-- Two firms that share the supervisory board member Jürgen Müller, and a politician with a
-- function in each.
INSERT INTO firma VALUES (4841826, 'Stadtwerke Essen Aktiengesellschaft', 'AG', 'www.stadtwerke-essen.de', 'HRB 1', '45128', 'Essen', 'Rüttenscheider Straße 27', '0201 8000', '0201 8001', 0);
INSERT INTO firma VALUES (100, 'Müller Werke AG', 'AG', 'www.mueller-werke.de', 'HRB 2', '44135', 'Dortmund', 'Hafenstraße 1', '0231 100', '0231 101', 0);
INSERT INTO aufsichtsrat VALUES ('Jürgen Müller', 4841826);
INSERT INTO aufsichtsrat VALUES ('Petra Schmidt', 4841826);
INSERT INTO aufsichtsrat VALUES ('Jürgen Müller', 100);
INSERT INTO aufsichtsrat VALUES ('Otto Krause', 100);
INSERT INTO vorstand VALUES ('Klaus Richter', 4841826);
INSERT INTO vorstand VALUES ('Anna Berg', 100);
INSERT INTO banken VALUES ('Deutsche Bank AG', 4841826);
INSERT INTO umsatz VALUES (2005, 1200000000, 4841826);
INSERT INTO umsatz VALUES (2006, 1350000000, 4841826);
INSERT INTO beschaeftigte VALUES (2005, 3100, 4841826);
INSERT INTO beschaeftigte VALUES (2006, 3250, 4841826);
INSERT INTO politiker VALUES ('Hans Abgeordneter', 'Stadtwerke Essen, Aufsichtsrat, Stufe 2, monatlich;Müller Werke AG, Beirat, Stufe 1, jährlich;Verein, Vorstand, Stufe 1, jährlich');
INSERT INTO unternehmensfunktion VALUES ('Hans Abgeordneter', 4841826, 2, 'monatlich', 'Stadtwerke Essen');
INSERT INTO unternehmensfunktion VALUES ('Hans Abgeordneter', 100, 1, 'jährlich', 'Müller Werke AG');
INSERT INTO fidzuordnung VALUES (4841826, 'Stadtwerke Essen');
INSERT INTO fidzuordnung VALUES (100, 'Müller Werke AG');
