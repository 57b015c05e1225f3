-- Tables of the gagvis database; DBObject.get_connection runs this file when the database lacks
-- them.
SET WRITE_DELAY FALSE;
CREATE TABLE firma (fid INTEGER PRIMARY KEY, name VARCHAR, rechtsform VARCHAR, url VARCHAR, handelsreg VARCHAR, plz VARCHAR, ort VARCHAR, strasse VARCHAR, tel VARCHAR, fax VARCHAR, postfach INTEGER);
CREATE TABLE aufsichtsrat (aufname VARCHAR, fk_fid INTEGER);
CREATE TABLE vorstand (vorname VARCHAR, fk_fid INTEGER);
CREATE TABLE banken (banname VARCHAR, fk_fid INTEGER);
CREATE TABLE beschaeftigte (jahr INTEGER, anzahl INTEGER, fk_fid INTEGER);
CREATE TABLE beteiligungen (betname VARCHAR, sitz VARCHAR, anteil REAL, fk_fid INTEGER);
CREATE TABLE umsatz (jahr INTEGER, wert DOUBLE, fk_fid INTEGER);
CREATE TABLE konzernumsatz (jahr INTEGER, wert DOUBLE, fk_fid INTEGER);
CREATE TABLE politiker (polname VARCHAR PRIMARY KEY, nebentaetigkeit LONGVARCHAR);
CREATE TABLE unternehmensfunktion (fk_polname VARCHAR, fk_fid INTEGER, stufe INTEGER, intervall VARCHAR, fk_fnamepolitiker VARCHAR);
CREATE TABLE fidzuordnung (fid INTEGER, fnamepolitiker VARCHAR);
CREATE TABLE firmtranslate (fnamepolitiker VARCHAR, fnamehoppenstedt VARCHAR);
