-- ADR Tool Lite database: schema and a small ADR 2023 data set.
-- The build turns this file into the asset adrtool2023.db (sqlite3 adrtool2023.db < adrtool2023.sql).
-- Columns are in row-class order: the queries map SELECT * by position.
-- Encrypted columns hold hex AES-256-CBC (zero padding) ciphertext: adr_psn.psn,
-- special_provisions.special_provision, tunnels.tunnel_category_adr, tank_cleaning_stations.name, tickets.violation.

CREATE TABLE adr_data (
  adr_id INTEGER NOT NULL PRIMARY KEY,
  col_1 INTEGER NOT NULL,
  col_3a TEXT, col_3b TEXT, col_4 TEXT, col_5 TEXT, col_5b TEXT, col_6 TEXT,
  col_7a TEXT, col_7b TEXT, col_8 TEXT, col_9a TEXT, col_9b TEXT, col_10 TEXT, col_11 TEXT,
  col_12 TEXT, col_13 TEXT, col_14 TEXT, col_15 TEXT, col_16 TEXT, col_17 TEXT, col_18 TEXT,
  col_19 TEXT, col_20 TEXT, col_21 TEXT, col_22 TEXT, col_23 TEXT, col_46 TEXT, col_24 TEXT,
  col_44 TEXT, col_25 TEXT, col_26 TEXT, col_27 TEXT, col_28 TEXT, col_29 TEXT, col_30 TEXT,
  col_31 TEXT, col_32 TEXT, col_45 TEXT, col_45b TEXT, col_35 TEXT, col_36 TEXT, col_38 TEXT,
  col_39 TEXT, col_43b TEXT, col_47 TEXT, col_48 TEXT, col_49 TEXT, col_50 TEXT,
  col_51 INTEGER,
  col_52 TEXT
);

CREATE TABLE adr_psn (
  adr_id INTEGER NOT NULL,
  psn TEXT,
  psn_search TEXT,
  language_code TEXT NOT NULL
);

CREATE TABLE carriage (
  adr_id INTEGER NOT NULL,
  description TEXT NOT NULL,
  allowed INTEGER NOT NULL
);

CREATE TABLE special_provisions (
  special_provision_code TEXT NOT NULL,
  special_provision TEXT,
  language_code TEXT NOT NULL
);

CREATE TABLE tunnels_restrictions (
  id INTEGER NOT NULL,
  restriction_type TEXT NOT NULL,
  tunnel_restriction TEXT NOT NULL,
  tunnel_restriction_desc TEXT NOT NULL,
  a INTEGER NOT NULL, b INTEGER NOT NULL, c INTEGER NOT NULL, d INTEGER NOT NULL, e INTEGER NOT NULL
);

CREATE TABLE tunnels (
  id INTEGER NOT NULL,
  country TEXT NOT NULL,
  localisation TEXT NOT NULL,
  tunnel TEXT NOT NULL,
  tunnel_category_adr TEXT,
  remarks TEXT,
  www TEXT
);

CREATE TABLE tickets (
  id INTEGER NOT NULL,
  country TEXT NOT NULL,
  violation TEXT NOT NULL,
  penalty_amount TEXT NOT NULL,
  remarks TEXT
);

CREATE TABLE tank_cleaning_stations (
  id INTEGER NOT NULL,
  country TEXT NOT NULL,
  localisation TEXT NOT NULL,
  name TEXT NOT NULL,
  www TEXT
);

CREATE TABLE equipment (
  equipment_group TEXT NOT NULL,
  equipment_icon TEXT NOT NULL
);

CREATE TABLE news (
  id INTEGER NOT NULL PRIMARY KEY,
  language TEXT NOT NULL,
  title TEXT NOT NULL,
  text TEXT NOT NULL,
  start_date INTEGER NOT NULL,
  end_date INTEGER,
  read_date INTEGER,
  state INTEGER
);

CREATE TABLE quiz (
  id INTEGER NOT NULL,
  question_no INTEGER NOT NULL,
  question TEXT NOT NULL,
  a TEXT NOT NULL,
  b TEXT NOT NULL,
  c TEXT NOT NULL,
  answer TEXT NOT NULL
);

CREATE TABLE config (
  config_key TEXT NOT NULL PRIMARY KEY,
  config_value TEXT NOT NULL
);

BEGIN TRANSACTION;

-- ADR 2023 Table A, one row per entry (main packing group)
INSERT INTO adr_data VALUES (1, 1202, '3', 'F1', 'III', '3', '3', '640L 664', '5 L', 'E1', 'P001 IBC03 LP01 R001', '', 'MP19', 'T2', 'TP1', 'LGBF', '', 'AT', '3 (D/E)', 'V12', '', '', 'S2', '30', '', '', 'Diesel (EN 590)', 'Max. 5 L per inner packaging; max. 30 kg gross mass per package (20 kg for shrink-wrapped trays)', 'Max. 30 g / 30 ml per inner packaging; max. 1000 g / 1000 ml per outer packaging', '3', '1000', '1', '', '', '', '', '3', '', '(D/E)', 'D/E', 'Tanks and bulk: D, E; other carriage: E', 'Tanks and bulk: A, B, C; other carriage: A, B, C, D', 'Flammable liquid (flash-point between 23 °C and 60 °C, inclusive)', 'LIQUID_SOLID', '', '', 'Flammable liquids having a flash-point of or below 60 °C', '', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', NULL, 'See the Eurotunnel dangerous goods guide');
INSERT INTO adr_data VALUES (2, 1203, '3', 'F1', 'II', '3', '3', '243 534 664', '1 L', 'E2', 'P001 IBC02 R001', 'BB2', 'MP19', 'T4', 'TP1', 'LGBF', 'TU9', 'FL', '2 (D/E)', '', '', '', 'S2 S20', '33', 'Private individuals: flammable liquids in refillable receptacles filled by or for them are not subject to ADR up to 60 L per receptacle and 240 L per transport unit (1.1.3.1 (a))', '', 'Petrol', 'Max. 1 L per inner packaging; max. 30 kg gross mass per package (20 kg for shrink-wrapped trays)', 'Max. 30 g / 30 ml per inner packaging; max. 500 g / 500 ml per outer packaging', '2', '333', '3', '', '', '3000', '', '3', 'Supervision required above 10 000 kg in packages or 3000 L in tanks (S20)', '(D/E)', 'D/E', 'Tanks and bulk: D, E; other carriage: E', 'Tanks and bulk: A, B, C; other carriage: A, B, C, D', 'Highly flammable liquid (flash-point below 23 °C)', 'LIQUID_SOLID', 'Security provisions of 1.10.3 (security plan) apply above the threshold quantity', '', 'Flammable liquids having a flash-point of or below 60 °C', '', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', 2, 'See the Eurotunnel dangerous goods guide');
INSERT INTO adr_data VALUES (3, 1005, '2', '2TC', '', '2.3+8', '2.3+8', '23 379', '0', 'E0', 'P200', '', 'MP9', '(M) T50', '', 'PxBN(M)', 'TA4 TT8', 'AT', '1 (C/D)', '', '', 'CV9 CV10 CV36', 'S14', '268', '', '', 'Ammonia', 'Carriage as limited quantity not permitted', 'Not permitted as excepted quantity', '1', '20', '50', '0', '', '0', '', '2.3+8', 'Supervision required regardless of the mass of dangerous goods (S14)', '(C/D)', 'C/D', 'Tanks: C, D, E; other carriage: D, E', 'Tanks: A, B; other carriage: A, B, C', 'Toxic gas, corrosive', 'GAS_TOXIC', 'Security provisions of 1.10.3 (security plan) apply above the threshold quantity', '', 'Liquefied gas, toxic, corrosive', '', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', 7, 'Not accepted (toxic gas)');
INSERT INTO adr_data VALUES (4, 1017, '2', '2TOC', '', '2.3+5.1+8', '2.3+5.1+8', '', '0', 'E0', 'P200', '', 'MP9', '(M) T50', 'TP19', 'P22DH(M)', 'TA4 TT8', 'AT', '1 (C/D)', '', '', 'CV9 CV10 CV36', 'S14', '265', '', '', '', 'Carriage as limited quantity not permitted', 'Not permitted as excepted quantity', '1', '20', '50', '0', '', '0', '', '2.3+5.1+8', 'Supervision required regardless of the mass of dangerous goods (S14)', '(C/D)', 'C/D', 'Tanks: C, D, E; other carriage: D, E', 'Tanks: A, B; other carriage: A, B, C', 'Toxic gas, oxidizing (fire-intensifying)', 'GAS_TOXIC', 'Security provisions of 1.10.3 (security plan) apply above the threshold quantity', '', 'Liquefied gas, toxic, oxidizing, corrosive', '', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', 7, 'Not accepted (toxic gas)');
INSERT INTO adr_data VALUES (5, 1075, '2', '2F', '', '2.1', '2.1', '274 583 639 660 662', '0', 'E0', 'P200', '', 'MP9', '(M) T50', '', 'PxBN(M)', 'TA4 TT8', 'FL', '2 (B/D)', '', '', 'CV9 CV10 CV36', 'S2 S20', '23', '', 'Technical name required in brackets after the proper shipping name (SP 274)', 'LPG', 'Carriage as limited quantity not permitted', 'Not permitted as excepted quantity', '2', '333', '3', '', '', '3000', '', '2.1', 'Supervision required above 10 000 kg in packages or 3000 L in tanks (S20)', '(B/D)', 'B/D', 'Tanks: B, C, D, E; other carriage: D, E', 'Tanks: A; other carriage: A, B, C', 'Flammable gas', 'GAS', 'Security provisions of 1.10.3 (security plan) apply above the threshold quantity', '', 'Liquefied gas, flammable', '', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', 2, 'See the Eurotunnel dangerous goods guide');
INSERT INTO adr_data VALUES (6, 1090, '3', 'F1', 'II', '3', '3', '', '1 L', 'E2', 'P001 IBC02 R001', '', 'MP19', 'T4', 'TP1', 'LGBF', '', 'FL', '2 (D/E)', '', '', '', 'S2 S20', '33', '', '', 'Propan-2-one', 'Max. 1 L per inner packaging; max. 30 kg gross mass per package (20 kg for shrink-wrapped trays)', 'Max. 30 g / 30 ml per inner packaging; max. 500 g / 500 ml per outer packaging', '2', '333', '3', '', '', '3000', '', '3', 'Supervision required above 10 000 kg in packages or 3000 L in tanks (S20)', '(D/E)', 'D/E', 'Tanks and bulk: D, E; other carriage: E', 'Tanks and bulk: A, B, C; other carriage: A, B, C, D', 'Highly flammable liquid (flash-point below 23 °C)', 'LIQUID_SOLID', 'Security provisions of 1.10.3 (security plan) apply above the threshold quantity', '', 'Flammable liquids having a flash-point of or below 60 °C', '', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', 2, 'See the Eurotunnel dangerous goods guide');
INSERT INTO adr_data VALUES (7, 1230, '3', 'FT1', 'II', '3+6.1', '3+6.1', '279', '1 L', 'E2', 'P001 IBC02', '', 'MP19', 'T7', 'TP2', 'L4BH', 'TU15', 'FL', '2 (D/E)', '', '', 'CV13 CV28', 'S2 S19', '336', '', '', 'Methyl alcohol', 'Max. 1 L per inner packaging; max. 30 kg gross mass per package (20 kg for shrink-wrapped trays)', 'Max. 30 g / 30 ml per inner packaging; max. 500 g / 500 ml per outer packaging', '2', '333', '3', '', '', '3000', 'Keep separated from foodstuffs, other articles of consumption and animal feeds (CV28)', '3+6.1', 'Supervision required above 5000 kg total mass in the vehicle (S19)', '(D/E)', 'D/E', 'Tanks and bulk: D, E; other carriage: E', 'Tanks and bulk: A, B, C; other carriage: A, B, C, D', 'Highly flammable liquid, toxic', 'LIQUID_SOLID_TOXIC', 'Security provisions of 1.10.3 (security plan) apply above the threshold quantity', '', 'Flammable liquids, toxic', '', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', 2, 'See the Eurotunnel dangerous goods guide');
INSERT INTO adr_data VALUES (8, 1263, '3', 'F1', 'II', '3', '3', '163 367 640C 650', '5 L', 'E2', 'P001 IBC02 R001', 'PP1', 'MP19', 'T4', 'TP1 TP8 TP28', 'L1.5BN', '', 'FL', '2 (D/E)', '', '', '', 'S2 S20', '33', '', '', 'Paint', 'Max. 5 L per inner packaging; max. 30 kg gross mass per package (20 kg for shrink-wrapped trays)', 'Max. 30 g / 30 ml per inner packaging; max. 500 g / 500 ml per outer packaging', '2', '333', '3', '', '', '3000', '', '3', 'Supervision required above 10 000 kg in packages or 3000 L in tanks (S20)', '(D/E)', 'D/E', 'Tanks and bulk: D, E; other carriage: E', 'Tanks and bulk: A, B, C; other carriage: A, B, C, D', 'Highly flammable liquid (flash-point below 23 °C)', 'LIQUID_SOLID', 'Security provisions of 1.10.3 (security plan) apply above the threshold quantity', '', 'Flammable liquids having a flash-point of or below 60 °C', '', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', 2, 'See the Eurotunnel dangerous goods guide');
INSERT INTO adr_data VALUES (9, 1789, '8', 'C1', 'II', '8', '8', '', '1 L', 'E2', 'P001 IBC02', '', 'MP15', 'T8', 'TP2', 'L4BN', '', 'AT', '2 (E)', '', '', '', '', '80', '', '', 'Muriatic acid', 'Max. 1 L per inner packaging; max. 30 kg gross mass per package (20 kg for shrink-wrapped trays)', 'Max. 30 g / 30 ml per inner packaging; max. 500 g / 500 ml per outer packaging', '2', '333', '3', '', '', '', '', '8', '', '(E)', 'E', 'E', 'A, B, C, D', 'Corrosive or slightly corrosive substance', 'LIQUID_SOLID', '', '', 'Acid substances, inorganic, liquid', '', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', NULL, 'See the Eurotunnel dangerous goods guide');
INSERT INTO adr_data VALUES (10, 1830, '8', 'C1', 'II', '8', '8', '', '1 L', 'E2', 'P001 IBC02', '', 'MP15', 'T8', 'TP2', 'L4BN', '', 'AT', '2 (E)', '', '', '', '', '80', '', '', 'Battery acid', 'Max. 1 L per inner packaging; max. 30 kg gross mass per package (20 kg for shrink-wrapped trays)', 'Max. 30 g / 30 ml per inner packaging; max. 500 g / 500 ml per outer packaging', '2', '333', '3', '', '', '', '', '8', '', '(E)', 'E', 'E', 'A, B, C, D', 'Corrosive or slightly corrosive substance', 'LIQUID_SOLID', '', '', 'Acid substances, inorganic, liquid', '', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', NULL, 'See the Eurotunnel dangerous goods guide');
INSERT INTO adr_data VALUES (11, 1965, '2', '2F', '', '2.1', '2.1', '274 583 652 660 662', '0', 'E0', 'P200', '', 'MP9', '(M) T50', '', 'PxBN(M)', 'TA4 TT8', 'FL', '2 (B/D)', '', '', 'CV9 CV10 CV36', 'S2 S20', '23', '', 'Technical name required in brackets after the proper shipping name (SP 274)', 'Butane / propane mixture', 'Carriage as limited quantity not permitted', 'Not permitted as excepted quantity', '2', '333', '3', '', '', '3000', '', '2.1', 'Supervision required above 10 000 kg in packages or 3000 L in tanks (S20)', '(B/D)', 'B/D', 'Tanks: B, C, D, E; other carriage: D, E', 'Tanks: A; other carriage: A, B, C', 'Flammable gas', 'GAS', 'Security provisions of 1.10.3 (security plan) apply above the threshold quantity', '', 'Liquefied gas, flammable', '', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', 2, 'See the Eurotunnel dangerous goods guide');
INSERT INTO adr_data VALUES (12, 3077, '9', 'M7', 'III', '9', '9', '274 335 375 601', '5 kg', 'E1', 'P002 IBC08 LP02 R001', 'B3', 'MP10', 'T1 BK1 BK2 BK3', 'TP33', 'SGAV LGBV', '', 'AT', '3 (-)', 'V13', 'VC1 VC2', '', '', '90', '', 'Technical name required in brackets after the proper shipping name (SP 274)', '', 'Max. 5 kg per inner packaging; max. 30 kg gross mass per package (20 kg for shrink-wrapped trays)', 'Max. 30 g / 30 ml per inner packaging; max. 1000 g / 1000 ml per outer packaging', '3', '1000', '1', '', '', '', '', '9', '', '(-)', '-', '-', 'A, B, C, D, E', 'Environmentally hazardous substance; miscellaneous dangerous substances', 'LIQUID_SOLID', '', '', 'Environmentally hazardous substance (aquatic environment), solid', 'Not subject to ADR in packagings of max. 5 L / 5 kg (SP 375)', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', NULL, 'See the Eurotunnel dangerous goods guide');
INSERT INTO adr_data VALUES (13, 3082, '9', 'M6', 'III', '9', '9', '274 335 375 601', '5 L', 'E1', 'P001 IBC03 LP01 R001', 'PP1', 'MP19', 'T4', 'TP1 TP29', 'LGBV', '', 'AT', '3 (-)', 'V12', '', '', '', '90', '', 'Technical name required in brackets after the proper shipping name (SP 274)', '', 'Max. 5 L per inner packaging; max. 30 kg gross mass per package (20 kg for shrink-wrapped trays)', 'Max. 30 g / 30 ml per inner packaging; max. 1000 g / 1000 ml per outer packaging', '3', '1000', '1', '', '', '', '', '9', '', '(-)', '-', '-', 'A, B, C, D, E', 'Environmentally hazardous substance; miscellaneous dangerous substances', 'LIQUID_SOLID', '', '', 'Environmentally hazardous substance (aquatic environment), liquid', 'Not subject to ADR in packagings of max. 5 L / 5 kg (SP 375)', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', NULL, 'See the Eurotunnel dangerous goods guide');
INSERT INTO adr_data VALUES (14, 3480, '9', 'M4', '', '9A', '9A', '188 230 310 348 376 377 384 387 636', '0', 'E0', 'P903 P908 P909 P910 P911 LP903 LP904 LP905 LP906', '', '', '', '', '', '', '', '2 (E)', '', '', '', '', '', 'Damaged or defective batteries liable to rapidly disassemble, dangerously react, produce a flame or a dangerous evolution of heat or gases under normal conditions of carriage shall not be carried, except under conditions defined by the competent authority (SP 376)', '', 'Li-ion batteries', 'Carriage as limited quantity not permitted', 'Not permitted as excepted quantity', '2', '333', '3', '', '', '', '', '9A', '', '(E)', 'E', 'E', 'A, B, C, D', '', 'ARTICLE', '', '', 'Lithium batteries', '', 'Not to be loaded together with packages bearing label 1, 1.5 or 1.6 (exceptions in 7.5.2.1 a-d); loading together with packages bearing label 1.4 permitted', NULL, 'See the Eurotunnel dangerous goods guide');

-- proper shipping names (psn encrypted, psn_search plain lower-case)
INSERT INTO adr_psn VALUES (1, 'df6852cf793dc677c35c321a653399ad09b878413edfcd6cd71253d861862a23eae922ada01c23e1efb02e21384decc5', 'diesel fuel or gas oil or heating oil, light', 'EN');
INSERT INTO adr_psn VALUES (1, '8837089eb26f5de6cc4896533eb3ce937546c849125304b11f7da0854219f8d0ee5b69ceb7b0c8e0c8f7cf496c26883b4c5cd703b5dbae0c86a0c53fc22e45ca', 'olej napędowy lub olej gazowy lub olej opałowy lekki', 'PL');
INSERT INTO adr_psn VALUES (2, '3564ba0b7cbcc1732e3f302447ad2ff479713b969bcddd60fe7d6c0bf6409692d09a380abfbf11bdd0acd93c82414f5d', 'motor spirit or gasoline or petrol', 'EN');
INSERT INTO adr_psn VALUES (2, '513845b5073be53097e7a7ee8e30356d53b1a492aa14df3c1daf7f7acf6f11579cd6f822b638c268389e7508f7e35201', 'benzyna silnikowa lub paliwo silnikowe', 'PL');
INSERT INTO adr_psn VALUES (3, 'b0d5d3d7216ac9429473de389189554df48efbdab8aba68fa63a60eddf3761ed', 'ammonia, anhydrous', 'EN');
INSERT INTO adr_psn VALUES (3, 'a630357d087b11e86b2228a4f2aa3144', 'amoniak bezwodny', 'PL');
INSERT INTO adr_psn VALUES (4, 'f15991ad29cff92590a7d76aa4577f83', 'chlorine', 'EN');
INSERT INTO adr_psn VALUES (4, 'd9c4b7a0d16fac37f3637ef9842131c6', 'chlor', 'PL');
INSERT INTO adr_psn VALUES (5, '7a524b9197715b2b95a215a8e825e43ae2f4c45069c9954aa65fe4e67f7a910a', 'petroleum gases, liquefied', 'EN');
INSERT INTO adr_psn VALUES (5, '225214484c307ddc0331f2bf073acab113293152e05df79ed8498f35cdc8f40c', 'gazy ropopochodne skroplone', 'PL');
INSERT INTO adr_psn VALUES (6, '8dc38f352e3f0914d94de19d4eb989d4', 'acetone', 'EN');
INSERT INTO adr_psn VALUES (6, '82085d604e274187c16a9ac528dad1c9', 'aceton', 'PL');
INSERT INTO adr_psn VALUES (7, '6325cb959e135b2967182faace200d94', 'methanol', 'EN');
INSERT INTO adr_psn VALUES (7, '84ff978956be470441bdfa8fa6fad39b', 'metanol', 'PL');
INSERT INTO adr_psn VALUES (8, 'f6658cbef91d0f5b444d18a4ee07e215e6d204ebd1a48aed8a4c21d42962ac56ce5f6701bb350770e06773414c78b42fb72ee870ff6bbb0ad230cea50c042b417792bc1317ef9d8066b7a10acdca69fd5a97d4f84e180882d19f3193d9371ce8e4a0dfb915c14ff7409a21fee0310109e211ac54ce2d78a1d75c7cc26bd1b0347492ae7a28781a11c866e4d9782581fc8205333f05ab0191e8308dddf9f65a0c1b63363e04258072a8e840a5f071677cee6328fd400b626cfda291c45780d5f4', 'paint (including paint, lacquer, enamel, stain, shellac, varnish, polish, liquid filler and liquid lacquer base) or paint related material (including paint thinning and reducing compound)', 'EN');
INSERT INTO adr_psn VALUES (8, '483a083960650edc911ebd507b756b327feabcd640b4d6e7d10f52f59a81d7030ddc343de290bc9d49d7af66f5be85cbce5cd65ff828a3a9c6ddc4c3999683ec143e112dce6aa3f46c9757cf45f069f089e31c06180e73fbb97f0eacbc7a884ad7ab4de8cc2834d65b4940aabe4a6a6ac6eb9d4b99dcad166c8fb06af7e6575d591ef7ebcfb28728a0bfffedbea4c2be491bb0f761353b764eff838a08ac59a6f6821b2b573520227f95f9a52a29dd02423b8ccc9708745b78c4c78db48dd24ddd5b599bba5a1794459aaeefbe55dd8d24ebe1f5d47673012de2415502761465b799c057427e43f4965ac46bcb106e9c', 'farba (włącznie z farbą, lakierem, emalią, bejcą, szelakiem, pokostem, politurą, wypełniaczem ciekłym i ciekłą bazą lakierniczą) lub materiał pokrewny farbie (włącznie z rozcieńczalnikiem i rozpuszczalnikiem do farb)', 'PL');
INSERT INTO adr_psn VALUES (9, '3d39f550a04cdfe5c47d7dab31342bc70b5ff9e026825f4801ef6bc4b0a3b96f', 'hydrochloric acid', 'EN');
INSERT INTO adr_psn VALUES (9, 'e2f7f04a64d59f1df46619759c90b6a1889e5bb9dc7e38ebe405e0810b2b6f9f', 'kwas chlorowodorowy', 'PL');
INSERT INTO adr_psn VALUES (10, 'cec433fe9a3bdaf6039b78dc9f91e0767f334d22f5aec963e59d73077a9d1067353bd2cd073c95e4846645be79567c26', 'sulphuric acid with more than 51% acid', 'EN');
INSERT INTO adr_psn VALUES (10, '811b8336da825757564948ee7c19b905444a81693a2d03fc122a4dcbf75b4371065738509800a845ebf7335d5c4c72d1b13a9ff37b8862400c7fbefb37fc5383', 'kwas siarkowy zawierający więcej niż 51% kwasu', 'PL');
INSERT INTO adr_psn VALUES (11, 'be13fb7efcf68f001b569816927053b2fe3d6f12bac5c39e29efb8c6d5a06f47694a98083958cf0b8e99a815ea15a2b2eb537e2f50f69c7a147d596178ddd4451c831ab87d4792664751ec44a560780f927bc97061554ee3548b253596579d51', 'hydrocarbon gas mixture, liquefied, n.o.s., such as mixtures a, a01, a02, a0, a1, b1, b2, b or c', 'EN');
INSERT INTO adr_psn VALUES (11, '03e5efc9ca6eb5bf109476b4521ec799129618e22d10da7fc2cc7efb4825dad38b15e7d2c57d4b1ef72551526bf2b4b3a6ebc3aa58e878bcb46edc48352b4ee587cb06327ec01af8690bd2ac7652053f937cc8954a2c311a57afff58eadf7ef973f26b212650c6661c13316b3768be01', 'węglowodory gazowe, mieszanina skroplona, i.n.o., taka jak mieszanina a, a01, a02, a0, a1, b1, b2, b lub c', 'PL');
INSERT INTO adr_psn VALUES (12, '2aa78b8c29377d276fb7e93012c4daf324dfd435d5643470e753d2c5849d5a86a53fd7e02ce29dbf0c5a3797967be48214661ede687a307812cb34c62fd6dedb', 'environmentally hazardous substance, solid, n.o.s.', 'EN');
INSERT INTO adr_psn VALUES (12, 'a3f6ca9f2b03e579bc9a4d84943016c50784b51ecc03d9f2511a17119c89dac4cb4e5b7f527db72f42ba9a495f2fe28ca4b82b4ebf76df3f1d2a9226874be937', 'materiał zagrażający środowisku, stały, i.n.o.', 'PL');
INSERT INTO adr_psn VALUES (13, '2aa78b8c29377d276fb7e93012c4daf324dfd435d5643470e753d2c5849d5a869a94dd4db0fbed02ae8fd42839f5e03a2db298a6f369d515a56e9df2b7b81ef4', 'environmentally hazardous substance, liquid, n.o.s.', 'EN');
INSERT INTO adr_psn VALUES (13, 'a3f6ca9f2b03e579bc9a4d84943016c50784b51ecc03d9f2511a17119c89dac4b8e6f65852c222176fdd141bc85de8839394ca332edf881a768633515f093fc6', 'materiał zagrażający środowisku, ciekły, i.n.o.', 'PL');
INSERT INTO adr_psn VALUES (14, '099fc12b7e9529481007c47056c71903c2f34cd193bba08c0260ea8650d4d239838afdb8b4a4816c71b66a7a06769368d9c8be2556fdb23d99323bb046200cd1', 'lithium ion batteries (including lithium ion polymer batteries)', 'EN');
INSERT INTO adr_psn VALUES (14, 'c019966f225b3d58d5157510dfd0901045e6833aa128f71f7563123b49d204b668b417cb5f7f27bdba2edb070801e5bead381443379d8be58f5083984dc5d36b3237122e2a5e9c313bb54301547865b5', 'baterie litowo-jonowe (włącznie z bateriami litowo-jonowymi polimerowymi)', 'PL');

-- carriage notes: allowed 1 = green, 0 = red
INSERT INTO carriage VALUES (2, 'Private individuals: flammable liquids in refillable receptacles filled by or for them are not subject to ADR up to 60 L per receptacle and 240 L per transport unit (1.1.3.1 (a))', 1);
INSERT INTO carriage VALUES (14, 'Damaged or defective batteries liable to rapidly disassemble, dangerously react, produce a flame or a dangerous evolution of heat or gases under normal conditions of carriage shall not be carried, except under conditions defined by the competent authority (SP 376)', 0);

-- special provisions of columns 6, 16, 18 and 19 (English; Polish for some)
INSERT INTO special_provisions VALUES ('640L', '750f0362adc3ab79f8fa98d3a33d73255c8ce3669e197caa0e34790c435586117603a8649fdc080d1dc6e600afb8a44b46f35d93a03611745dfaf040fa1ace2c450a6aeb230807933e4dbd8b634b0624687598a807d57dad8c9c85e47a51b0fabc70f9506d2db7f176684e23733ee249dc27ccd1ea244a04b668865248dc8024b1b756d1fbbd9ef368dea0cec098d46187bce4f8fafae01ff56834c8e86cb39636b0c99d130a1d22f6aecb2a923fd74b94318ecfc60f3b8db29add00fc31306772e1180d9b127c42275b727b3b65a3a1', 'EN');
INSERT INTO special_provisions VALUES ('664', '17895279f0981c440c365d6671728d484d7c535c87497cb88e3cd982fa9b7a3cb3a055d5e4a1c90eab773bce8639463070cb063c0bf459609b0f8634af3f70d1f113c9a9c25bc54596765fb7c34c8aa994e5f97d90943e3c5fa169bf48838680c8077fedbc0a729651e20b6fba081ebc224711b32bbda2f296667cd86c333768a9ec9a49797555dc5ae0418eaf56d647c816d262b7c75f0e96dcdc9d7a960579', 'EN');
INSERT INTO special_provisions VALUES ('V12', 'abe27410062492e15f783887dc5f6a28ece4e4b53d7b1f422384efef635003ebaa4c01d498518aef4073c7a12a14e6c7535707dd49bcb5316087d6f61f7c3b39beddf0a216463e4c6bf925b8abf89ddbd5fcc3cb4320969ac582f45435d62ba722b6abd75abae0794aa7981dd92fc58a6aa2e9ef1aecf1c486ff2da03f4bf115bf0772c5dde7ce7873ef923771c4dd34', 'EN');
INSERT INTO special_provisions VALUES ('S2', '98b5e0f0ce602ee99e9a6eb0617e1bd35d66a670797a07b19a4388b72325b4247129c84ea4b2126bc36eeccccea4106667025ba8cda8e69d429ec971eacb30d35b168011e3d8036222d7c27fa014d4da1764a730b23c7c29706cb60ce16eafe4268881f4ae7536833786685393ac3adf54bb59f1b0dee206f4bf34e56b46c778959bb27367f6e783146caf0b8959f1438851b7f46fc625d8c9f8612fcbbad970c46ed8816c2cbda757c162c9636a910fca0e3747ce45c099fb31369f54b6306c380a3c0df4efc5046621277bf9eec540e8d7c17a0d4c40673b21ea52eabc0c1edebf41692ed6315a7cf1aaac071fc31183f18d3f151df07506a5ff24a6f6ad7e16f88ab410727fc167c674fae9326c8e4871688021eb26375c7a7a01dd0307d5', 'EN');
INSERT INTO special_provisions VALUES ('243', '2cfa001a5cc2a02278644bc30e23fb811df9e650c80c9fdd4f3735a617857445910f308b1763bb794e7b55803ab813a3f18a3a722186693053869a2ed485522aa63824ac904c43fc3ed884f7288466f6f2ce78a560e1e7abf6b67e0740644b32bbce696e910ce804f43b79275af76980a1bc21941bacc08e0ceba71aeec3553973f469cc85cc92db098e1cc1a7e3000807ab8193afdc8ad9c4d2f8eff6e110d764f83a67d95dea2d939f01b65f354812340f58b641fe6690a0ded0f8cda6dd2160ee48649fefa3785d4172941fbf18d1', 'EN');
INSERT INTO special_provisions VALUES ('534', 'afd3943751bd0ee7a61abf6f57814d01e454ab160430011bfdc99a50618c59e5c2fe86f7bf0c682947a64100b1170eef48d1fcc70bcaba09772727b8b8ea4d8cb9b5faedd262630c84e3f138bfacb531a5be90c5a51e60e9be5be1637b33803f331569cf3f95cbd3fc69dfd8bf784163127af6efb60365d3daf02b79f78240d92869f9c7cdda31db65c6e39d032468271b2c4c4fd7713de13364d0a9afa7d80ad9d8f3712d6d78e7d6540d617810286f9b203511482780df2da761ed3e6ba36f776f78eaf42cff79860fda7d97556c011a1f5b6a3a601bdf6d59c48ffce88ca6e09e4b19e4f1b7bd4f2791a9112963403078cacd282d274c6220b44c2bc5963f7709f17e0f09f5cd11ad635d56f69a92279da50fec19f6c0284fbb8d67f59f41', 'EN');
INSERT INTO special_provisions VALUES ('S20', '59659832e08a1b6ffa892ff622a3089e6669c29dc6268a4c1f6573de45cea179962946fa0d271650d612f053842aef78791784efb1bebbb27e8c0823f0e5e17568fa392f9833e62ea307d60f12dfeb52ae83be219d2c71bfd57902d575b307d92b6a3f63ce0323eea68c761f1818cf2ed81ae6fadcca969f38367b7dfc2db0fe773bf899a02ffe4b5df3c4bc67226db09d014bf07e58263a41bd97b8862a191d991aeecbcc0db238872e0d10c1bb7d3cfc5c34fa856973465782ee29eca83f411c946c2e4d20bc342acc50095bc6558d3b04d9b1c794c10678236d218ad39f28', 'EN');
INSERT INTO special_provisions VALUES ('23', 'a5b7b97487652ca73be179551cf0f4110c098d9fc64560a202a303fbd3851a0e304f71f018f89872bcaff1720adc8509c37282f6a332186030f5a6379717338b6236f1ee089ad30bd5916afe2b687b18a63ab08b12e66701387a784b9dc9c81133cc2c43766309b219d43a5deb894b483c7cc65a1e4ab37b48f4c03e214c446cccfbfa516db888da3c56b27fca2b561a', 'EN');
INSERT INTO special_provisions VALUES ('379', '587ddce117b0419cdf176073db74b00b3218bac448b3cdfa8fef362240b13831e9e0939bf8956d820a719d35a763c9fd999f07655064166a6469c9f8d70afae9b790ba25a890a56447a0b5c2e400bfbd383860ab5634c23e900f5e480982413a18c1adced7e9de96e7fe936b2f2a5ba02902030461e0d791ac3b32fa0a0dcec348efa9cae14cd7ccaa6ce6d23f2582b0c5ee87985f61103d60e3519117742e250d5d9871c6e1414954e78fc4764d026fc2feac3fb5964b7e9a0cd497790566d9c1af4d0646ac6fe8c62481d3a5d5630bde583291e38bfb0173910f81c84ba367b3afef37ee507c852f71d98024b8cf4061c178335221fc8878084fcd12cc36c0', 'EN');
INSERT INTO special_provisions VALUES ('CV9', 'cab3a956c7be649f27625a08b8ce529f1303683f5f6bacdaee5af0c0f2b81873f7b1968347e18ed9aee793dbc64c4e7dd96de8bc1b1f0039c1b829f19345f8ad46c3eae7b2482bc02017ab47c801c3f5dc1c5436afa1ab16d05901246a7825da312163c7da7b4ccb708bdc19a72e794b092f7f413337d6b04d5ff2d26633022b026ce940b6d106a2f1e14ef0746f003e11358eb7c5a8f89588f448b1b2765397', 'EN');
INSERT INTO special_provisions VALUES ('CV10', '00b1526cce34e905fa6820bbab66f71ee51402d1c50312c1047165712e94e80d141a5fafb6c0014a74fb7cc1bc9317b6af1b725d8490da6cd5b8b58f0e6f022db9cbb4144d851a1436844a3efafead938a41886d2ed9525242f05ce486d83b4facec5e19d2b653a55deee5380eb46e3e08494de1c76f8b79ff0b9b545174ec5006d9ca80803f5013deef25ff9712f3e65063f1c6ea20ed4fe6fe1ee5781b1af93a6d5d42e1d4cc9f238eae1fa52cb3b53d4490bc97979122bb8ec18feb0261f0c4356a0c39fd3ad2684966f5ca9dfcb14af5202ce0b5d745e3ef91666f0e8c4a48b08c977329df74ee0470016a5b6ad61e655e9ed02d11f9ee0734c292017b6a8b6247a9e5614d10ca2a5debf704baac63b0e54e961915f83c836d366a19f17aad23fcfb22900f20df139dc5ca6dd8f4b4b543a9b09664cebe924b730e13c02a', 'EN');
INSERT INTO special_provisions VALUES ('CV36', '8663ff8a4b2732cdd36ffd92682743f55f8909fa2562a590b7520aa88210467786cbff2c5a5e4359f1c6095fbae567e2a9b8d467da71468b9197fe2b85184ed561d666238b5c4cd4e2c07da3280e8edb91b43f460469987a89043c74704f0744dde6ba852a9d1e3ac7d762085017b63d9e90f8c3be818cdf29a3cfbe658ed9d71fa7507a33e4a68af9758dcace0aa8f4691c402177226dfc9407a343d4d26f63941af7a75185e2d65955387e18704595d8ce03806153a1286cbe71065be0673e15fc39d49040743577ff036bce896ff6d36abdd456596c2f212820c9c78af9cd', 'EN');
INSERT INTO special_provisions VALUES ('S14', '392789867344452530245d9933aee1d84b6cb851c4392b2832e265f52d2057f206d74296d3b2a0a549d3a0c178700e40c93074a00bf2f7e97a7c08598d4984c4089d1183e3f46cc515a8dc04a29df885f82445f7cb03c9fc71fefb7f6a1a70b45cb1d2fa7bd48bc3eea63835e3c76cad6b69585ff87bca488c16e7ff80c9de23', 'EN');
INSERT INTO special_provisions VALUES ('274', '9527a6db6948c1e8d73bae9a33a9d926d5e0a47274dc9a532b22af055f87cc47b94aaec7a36de61ba2f7a61337d562027145cecd8a8887477c84f7c13541453de78792d0046e9842c92fd8e2d52a2a6657cdbe8d293078833c75f7796d2195732e2779e6094d7970a2af56784d367a165a0a3919b16132a9787a81b467b4fae8', 'EN');
INSERT INTO special_provisions VALUES ('583', 'c18cd73343d8027ff0120e13f7bb958fa5b93babae773026e53b1748edda4a492e1bace2be9b96e8046a7ae6dd81222b08238efaedf3df8a8fb7a10d5c9225c90d6550f22cb7b0c63046777b9470dc12acfd2a4eb44ba4cf8985a6e7f36beee0410f2675b89f1ada24a5ba1205044a515fac1e4beb112460a2616774a86032dd028b05b3dbb80b2cbd1988a92c1365010eddd70e2a0b6fb15feae427b814563c89da20001a233107664573d4c506912f80845ed708089086e4d013bf8df2d5c95730a71c026086708cc7cdde5f4f8d04e8e704b1a445ca5e09f5c5fa087ab681', 'EN');
INSERT INTO special_provisions VALUES ('639', '3e772fc5c30f56246611821cf2e5c79e512ca1affb78638b8c0892dc589e5e98d24c66d47f76e4aa37ed4d23f7f88291d1237d3a8429bb986750de984da5e8b0', 'EN');
INSERT INTO special_provisions VALUES ('660', '8d8d8ec9bf269276e10ac579dd9adc4f9f1a7cf1c4a647aa5e7d4a1e273a4f08940fb4e2e9aa9a3942f030649ba8cbb476c11fb81b208747811b55b125cac05fbf59b08cac206c029889db6ae12973c5f9fc4847ae1a5381045865b835914486ae06a1d0e5d3fe8111d5db7701b53289f5684ac406e89f1f863f751d9c21f7ee9e40654cbe5016f5b0a769b121d0aca99ed2fb329d3acf40e2e6621e99dd2e8c817b3fdd09eff954b1ef92aaa8f7d04a5c5eea4fdd4af493e64929cdf7fb212fc3c7381b7892afa7f2fb1ad0ad3abeb62b81d0a8b18d24367ee2e01b8bb3ee1fea2f117f14a2e50ed40852900659deefc8c39132b1e2c86e9f777433b093db01218396c729523f7a8fc0eb75ddb4951ce2c1443b996a99e7ea6895ab0c91c242fecb43a8f4f1c7f6432fd5554d157fa51db5121b43f58aa8530a58b725dff69b', 'EN');
INSERT INTO special_provisions VALUES ('662', '2a34bf16ed46ad6d3f7cc9031107cc085f8ae0d3fc73914976c41b966f4f078a0a61079623f3416e0be1e09fd38f432c9e31f41f7be96c5be333041a1129ad0e6f3d286ebfa08a69c9067615cf4709070f87c25f0f356a34db78704ecc42fec7bb46c965eb02ea4de758ee9dce05eca782d147e811829896cfd43a50409717fbd6c78d9c15b054bc5cbbc4da037127e584c70c63b1d9556a507a28e0b73f76ba8eb403b53413d70d39afba9cd4754020caf7e9284b6496f631dd134e138ea59a732c2240ff369b5cc79c2be94b776446a3824ad12bdc7ac4e6b944fb91f6b26f79c44701d3d930063c75666d2d8c2eaa', 'EN');
INSERT INTO special_provisions VALUES ('279', '02774dd9251b224552509d2ae5d5981f9965ad4ed51397373ea5c98c330c9865ec09649c5abcb3f9c4b28d3f532962ded0a6ad0b661228fd537b5eecc73410733ce9513b90751064d2e79c456b0bda08a51a55ca8b3aad1224ba34efcaaa1ac12abab25223c734ac3089b7a705cce50701565130ba22258f6cc4279b94d19ee6e76de314ed8bf05b20138d47a1eaf1116cf23abbfd9a58a1f425b4f536093829284a30afed5a3b8dc3594bbf8159ce24', 'EN');
INSERT INTO special_provisions VALUES ('CV13', '44ca2101065ba4d0e7d35bdba2f5834ea53196f9b11284f08311d874ff45500393ed16fe1ee8a7ffc71a9cef420d0416191df181a7b7e811ec163c5bb9d6f0d08d64472d1e0403c4d8392fe5ddae1ab96cc9fa14971c8dd03253f59139121ecb6bc9599c933f4f07499bd46dd5fbec7db7715d9e3fc6979ef6f73f0070097cb8b7e2a435ad6f8d6b413b9156ab554513a3aa9397e3c26f07aea9d45480d1d36ea017bb87d59b7006351b358a93069170c7581ae86538aa11fd0abf6692783769', 'EN');
INSERT INTO special_provisions VALUES ('CV28', 'f252413a493c8483cc22084bef59fff7135a84ce2149faeb5a131bbf32a43c9aa34a4906aac0d630813d3cb61d31fc4e14409c914050a99e2b9f765ea3d4d2c1c712a23cd805fcc6459a675ab35404bec65b383d6f37a96e844b4aab5c19f577f391df01949d2fb5d45ee4ac0a25a7a662fe2941c8f5441af430433f1acf3491a3e9e7982dfcb6d76b2ba1d2b025b4d4f5e02d646a945140bf9be762b3665094db10e58c57c7e8049c732c34b57c09bf9e19efa2c17b537a914e035b0ced4851a401fe82a8fd8c608a34eea0ff7b9ccd', 'EN');
INSERT INTO special_provisions VALUES ('S19', 'a02936c98d9d4f56013222df7852e92338e56a34d2b3b17044ef0ac9de82195c37fda5fa1c638dd9b3b14ab65035d5971652009bace60a9559e8d239192796a11f91c037000bc4420a3358d9273b5c27097c139a688bc95c76084cc7982b598da929e88b8a139f473b0af5868133916522ecb7d4c143a0f804b0df20c6f07cfbc378cfeb11554a0256a23a11eeb63e2ff30436bcda588185fba9c4ec182e88a0', 'EN');
INSERT INTO special_provisions VALUES ('163', '83d15381c60d6f2327c2e4ebdd40c9e1be18d94661355f4ed2fbc4846748482b0f663146558e24dc6429aaaeca2db7318c3c9e48bba58e89358b30333724b48f08e83added28b29e2f9a53d47538cd22582288ceafe542e822e0b02680934b2507bd45a08448c8ac70efc174c1931aee81e9cf12fc614001a3d370d72562fe11604dbe33543f45771b46afeb0affcab05e8214d3c3f5c94055617500d5c3140679a909b2c2baafb71149e9eec4ab437661db5d2f3a7494776774232d1a575d7ba314ba37dcdd8679cc3f01b709b1622569c91e79ca9f4b26400f7835359099b1ed660bb2648186922c3a99c4fbebc11c7dea775a3c8cad9fb7520848574c93dc2c869ee7cd88521ffc863d93b1f904f2', 'EN');
INSERT INTO special_provisions VALUES ('367', '398c4cf65ff1b35e11c170c0041cd45d0b187009302b3e687ef0b1f4020839dde80a1dd5b7170422e32068275c672ad74447edd997ac4b6aef89be38c74973ebe1122f55991891b0355f35c400f992e2b9fab351f8e5b90e14700bd915e5d65124431507c26fba6a7e84b9c7752f07993056088764c4404e288314efea19ea2bfa9ec1d9898540c50d74cbb41cf59ea09ad583f8ae8ac7745ea6a3ddef5fcdb21b49e0a33415233a8e767921202867730259d66d282d22a11978216cf52bf0e02d1361066f0418d558f7b5692c04a1e5c3b6ddfb8ae697ed7bae5083d02a2775643dc60b2a85f6aca0f046318576feab99f61a154a83faf5616dafb779dd9e5230f1ff92c25d232a728277897b1d417c', 'EN');
INSERT INTO special_provisions VALUES ('640C', '8beeb8c8ca5a089afc630c26da9f6405e20ca02f6ff14937f94bfceac3e38a15cc78b7c1c95bcb1d42e6f167a3fb49d613389f793b73207e3587442125701769fa9fac918b7471c495a9f7b357a4cec09a99fd456a1b4270695669f55b15ceb20897b306b71d3ba295fab2e2910e1769ae031f31650081ab016fe792e6a85edc8b4dbad38325f8a24981dba3ec3640b729d6536bf41cbeac2b201073632c866b23eb5999c61f368aef2f47923fb6887b756713a69ea46145e2ffde30e1b656fdbc19e68dca4f9e82685b344596c2e2d3', 'EN');
INSERT INTO special_provisions VALUES ('650', '65d0c14b3592ad86f139160ed6e5334da2ef82066cf1f750ff7f73b4a112a2dfb54df306f93127d8263b30da5f17857c05c49bdf8cc8aa52055bbc7c56156cc7be6e2f09131d5f78f4dc89fe61447eb5a30e0f75cf721273b34d4eab5b0511b94d7e157a366733c9856d330b75e281219c3beccd98bde0eb1df5b4c26704142e93be2a7c0e963e2362976aa72a09cfaaa9ede599f3dfcc398bed39588b1a73e38aa22152cdacb1a1f85b550a4b46bc46194d0b2fa61b823f425dd91fa1056115', 'EN');
INSERT INTO special_provisions VALUES ('652', '71ec96ed9ec59b4a49901ff3e710ce439f9780d725755568044b74ae6d2759f2566583444ff2de014d3a044752b8dcab6ac7ed5245d2bc4e5e0fdcff71a17d4fe2f1cb2a5386ea3efc570da1b8bcee317f39ba43dae378f97c05fb29b0cc26a655d02de2cafc2f708dbc678f43330209d3f3f12c42b89c487161af60b973f997271972864cc3acf1e82083b41d1d73a77f13c22f4a9402bd6e5806fb8c4656587e68d9b5b7b770257591f5210e8f6f762c7a0549c25c19dd05f5c22c2fc186e7fe050eeb328b7ffa0305680fae878a8a3ddc540490d3cb82a11fe02af88450cfdd67f6107072adc52c7164a5d76269557991f01d53943ac6a70b5fa0c39969ce1e6a4984411260c6d00b4221b629ffa811cdc09968b0e34d2269d3f8e90275ae', 'EN');
INSERT INTO special_provisions VALUES ('335', '6d452e3961e0adf62233f4cadf6592ebb3ba475d8bb81c17ff5ed3bb700f7b02a272b4dcefc03d1eec05565d67dd5073f982faa7034174fa7efa55018f00620b545dafafff84d21c7d96282472eeb2342509eb582fb93149d0c8d10e03507501f060cd7f8e396be8ae78cd7b5db346e23eb7da512139aa90e6f01250b0205470be69b61f5f853fa0b829921630fb06cc62fa75310c684b8ca3211fb3d10299b062651d1ad465e3ed5fbe9bb8514ed364a83feee4fab91d61e3e7b800043043fee00466f574404f267401be8c4ee680959fff85a3872d3a1073ce28bd0c6cd5418e0d048cb824a282fd70d0a4fea79dda4bbfe798b0e42f2730b1c463605dcdea45ebfced8505f7c03c9abc389496fded159059d452746fc921ce4771f20fac02573a3c6b721bceaae9bd954cbbd65d73f7738bc1eb6fc063fe24e941c118a1bc', 'EN');
INSERT INTO special_provisions VALUES ('375', 'beec6577ac2d3c67510247b5eefc4ee838627fe431d954830a588f2a9c3cddcebe743ff8376f431d277475df8507dec594811d02f5536372db14ef72416874f667216116744cee907d45362c8bd5c1e79b74fb16b0bc40b1174b7813627725aceb66ee9f590e17a915044db3339927d6b97d03be637fcf427731a43e38d0d7b21d27e7dbceb31a3006451ab17c70fbff5dcc241c78c98864f89db2cd1892795374855fef992222a66f579d1704947c18691996ba7865156fc08cf9d53759236608c238ffb4e9f6a4ab3536bfd84aee0ec37175d97e15b1722139c99e462475df584da7330947b44eff4bf7fdc94fc92e039e82a41e10a57a5e3e116ff3a9224b35d5316a8970cd873efba5f9defd5c0b54c95216a13b728ccb1174208b2c5fff59f48ba5f1ac943c45efc1c935d3c791f2f10a73e2bc5ad596514d914dc7b12d6c7e51143b8cca36708ba7ec2503bc4374ac430bd97796f6dd198bc5c0d2b97c', 'EN');
INSERT INTO special_provisions VALUES ('601', 'fa5f9624cbacea6a338da5c8c61e5c77b80cb9a294ce23a79188620f7ca87ff3dd4f4ae30c9fa274c63823076d90ed2a11f09e1e79b3087a083e92612ce726e65ce12bfe409d29fe9bf8770d8a6b634741749ee3c4a7647a333590e0e7a9a5f01434640cd9575a437365e077da3fbfab34fb70c63597b442b076a514f19fef3a4ac01be584ab0691a198d9fc9343de649cae960aa77f0683d82c6b7a63e99405aba1504bc1c0dba28a390ce1a6303d4f', 'EN');
INSERT INTO special_provisions VALUES ('V13', '1fc8f6bb68eeedec95741840068c1ec3a906d20d881d243250d7134a70c47672f567a44365b6d1d8805b89aa98cb44321dfdac2021a48bfd17ca2ca078706716b23cfd9b80712beb500f0666b10caa96c7636495486ee6995663b69b12cbce78c14bfce928312c79d7b26312aa157e44e8dfd0092818d65239d6a10341da6eb9', 'EN');
INSERT INTO special_provisions VALUES ('188', 'a1efaf4e7a3d055ca6f0247b3563373254ad146a235f1a094e822a0b58da48284764b88b852c4ae3f5c765b1378085d57609ffd4bc500bfed5479d702e9185abf974eb5313b26440aa6743c7c13881bed697a16dad05212855f04b273322f89dc965e19dd8e0a1078fefe6acbc49145823ecdfc0f1840ed0cbe4d65e0c23d69a737d633011ba12c8fcbc8586db6c919864895710df37941c49c190c2d3c4e263af058c99cb03ba3268e6c5e0170541af8c410462947ec67f838f742ad757a3502ecc4531081a6d109d024a5c461038e6c19f114129aa3f4735f4637982eb9d7b1a902b2b23143816b865f589aaaa2ded39e96cc8f6744309e0b7a74219e66775a4ce0d6a28f1cf7607e142a0f7eff91b040a4cfd22353301d67b0fb6f0f931451689b05c2a95864cfcf248466d44d9bc034fdeded84b7b46f9b850e510cbc1b10c632d28130b9339ac642861796acc7903881347856acea381ef8ac8c9d82d92', 'EN');
INSERT INTO special_provisions VALUES ('230', 'ce6016c34d6df1a5e486caa78ee0c6eb440cd9ec9570883e3ea99923ce0e78f6814767dbb920722f4723966f82558aa74c51162708471c544640fbab04d9128e889c97caaf8edc3510f3c3a218254981b2646caa5bbdf34a3f100abc4dd30b2ce4741f6a3a74bf0daa132f627b405ecb', 'EN');
INSERT INTO special_provisions VALUES ('310', '83492abd4cb9a8c8d73470a75a96258c24a73fdf1966cac9321f1d888be62f7c5eff034b9453eecf7e0ebf7dfdd3f3ff61bcc46c3fa83ef792eea1e9682b5378792ef3e1e32750418113509c9559dd401ff047420965acd53eaaf7e40171001c47884b198161625454bec852c7dd9bbcf9bdd7a65408ba7149108c686af95df417af4169b0321f23cded3a05d0dacfcc6638db3c901e4310b711bc562c3e8a7c1ae5acfd201f0a6d8a7ae211f74367af2457ef50b650fadcef6779dc41e280f0eabc3bc45abae38c3f1bd1c3b6e99a8173746801fbc9b760789321d9df9485a8c1058ca0c1f950892e0bb4071082b64ed728d5cf3268eebb35840154cd5132fb22f4bd9a5827ab81ed19dd73848ab572', 'EN');
INSERT INTO special_provisions VALUES ('348', 'ca640a1ed4bdd30ed500102052cc01be83e84f43453938d622f8b1dc98dcedcb78e073fda615faa80d39ad0156b6086efda9e284829f719b8d59f5ca120fc3cb8e6044dec8c7a0a2f010bdf6e5b4b9ebd91012b20341500f9ff6808d03716ad1fd8945dcfd20e9dade33fbd9fd19d66f6be4587239ba5fec9abee22079f69ad8', 'EN');
INSERT INTO special_provisions VALUES ('376', '9ddbe198477ef62f9a74f46963521e359e57e22cfc3f9a60546ac1d2ddfca5b7a5359bcf45b6a31ec56afb04d61738eb467053e534fecf4014e6fe5b29590a0faec60b99f870ead3fb979de9f2bbaf769d41fb427e0f8feee8ffa204eb18dfea08e24fed34f2b0886594d25ba22ebf17510717e75bc26a79e08880c34ed77b4ce7136e485be18fba1f2ca03e6a3380e2b3904abceb54c0d17879fa628d83a0dca8786dabed33fb83d605b4cd1860f32fc1091af17eb9f05316bc3fc7ae3e1f06fa17724aca08e41967d39f86b5c2317d89fb490b24014271a6526232ec38dd600edc31bcd462bb31deff7fb7caeaf86e2659b5a65303fdf6538ef827e722fc44b349251e49e7704940bf9da2cddbb1e6e2c2df3ac1938b2ef9a1093b3fb8da05ab422aa0214e6e1213511cf8932abe68d989455844ea88af9da5749681aaec76c6eb271c4729b7645907980888d6086be26c3e065e8c320ca41a7854c174cc465d48083114b16eec9ce687afed08ba3e96d8a3b917095259e30e06f11d78d765c49aa7b653fef3c48948d861d0a42c30609d0a88b8fb1b51e5f63cdeaa2d8221', 'EN');
INSERT INTO special_provisions VALUES ('377', 'c1bc6379312b37178b91c08fd631e8ff18cdd3ae0926c110e963925c6c1ce2558303ceb86ad36767634985d79d17d4d47457a1516f9a6dbc54b2e93fe5460c98c7e8e817b2177ceec59f8a52757ada4bb9ea596bb759b8402e185c4ac3cb9f34544ff1ab88623d52e18b9a0a5c917a6bc248ec34dd093a2f4a0f7aecf5708b4b60b57367808b10bf53c607edea8fcf042e7a80ba4f7bbe55c841befe67c9fdb9a36a916540a8f31e5b619230cc278324452a9f1c69789eb3a52e4725bbcff80e', 'EN');
INSERT INTO special_provisions VALUES ('384', '7f39454fa4ccaa9b206bf5a6c600ff67821c28fbc79d5221bd63613893499f870ee3b17ac75a9669357c6cece86d3abe4f17c9a4086941ee479cf4ee00b8e1452df9aa5a61e556361146ca0a26e33068e2074daadd6ea47aec127f9fa167afee4a7c4cb8f0cbb656eedffb53a09f167f4b9d66b84edcdadb84d40be40b5b8bf8aa9b642dbc935914f067e3bcfe5e299411b13029c0d8ff67ccc753355b22c022', 'EN');
INSERT INTO special_provisions VALUES ('387', '9fd3bf3211da7bacd3acca620a7696ce6190821665b38bef1fa1eb285ae77feb3875e0da7618e260a0db34bc758105551e019a5cb4866751d3158fbb8c8b23515ff2bd60adee8b94eb44fac520da94dba7a8e960b1360d5db91676e6bbb2f0d1e8a786814d3726f3bd3d331c0b5b745d2c872840f05eb967d71d7e6a273737d559166d0293a35cbe141f3b4ac44c86c83f33a114c1b8806cc425b756630346225cc39bafd94fca2122548d9cdc25a8ba24eccc447bd5792af4652051497740b2', 'EN');
INSERT INTO special_provisions VALUES ('636', '774e027e739501b3f86aa44bab7b53bd418e6fd877021a6dbe1c7c3e65f5875eab320bb1640c5b4c7dfb706fd52ac0d6fcda3f43bb943e1a1df0961710054d8cc0b9f3a35916452afb67d51dcfeda2a6aa97e9ef226ffa3da7636849efb85a094588006476f3d7169d7cb03d2e3958300e8ada31aa34298194fcd812d451415e7b9f61f6ada61f10e27120c6baf80022a34c153a446d32ffefa1a36fd8256d16cd04fa24241589b3ee8821edd120f902bcafe4ec2c5ea72c0663298088773a1b2f333bc04dbd35dc0efff6b5a8d59085cd8ec04dbfbd4db3ce7267543bebd31e30731a8f94b05b3495f86309df55684d30816903efa7656f91603449194f5ee7c29a52b4b8202d5fd5992dc4fc42032073ca69461e665918c0c917553a49e16f28c6d91806a583ced03cc464d341e807', 'EN');
INSERT INTO special_provisions VALUES ('640L', 'e4387ffabb1c54e66b92b9ae2794a5d2c02b3b86ab06b600c46c3ebaad069bd6c7240063e69538e132ed4332adefc0bdc5b087d1e2f47756b69d7c91271b9dae988395c7537c6ac9d973cb1c5b6c06886e34e863cc3935c9f54eff48f332495bdb4fe0d119edb08d0ac16b939c5dbb6c47145104f27e872969fac5cf02f515071c8dbfb43c6cc3b9cf7ad1d1ad92e964d1b64ef3b6537833e236e883bfcb5033ed1019c2bde2bef2860f3ea7e717e1e772d086fc5fa0489f5641b9186c4346f0156e1e9ef37125fcdc788d5e71e7e5601f5784ae081241c084677a60ee10f605', 'PL');
INSERT INTO special_provisions VALUES ('664', 'caf3b99ddac2ba139fe692cb0285bfcc875d44fd0e37415afd0097b6465cea6d9ca47c8d8a91c24dfd7c1b9c5c8f2223a1a94c009644ea6bc9670340bd16cfce11d07d21ae4d09c391f67ced7f5f3dd3561809ca3351c12f92a9fee17248a40987417e9274e6d5bb49bc793ea4007f71451de755249545c1530f7dab784bfe349163ec1360a7186cf9bb70ec95a372a0297da70c6ee1a6f7ca6d0780ca4786cd8b27ee07aadea5fc902c10577838574dbb88f4aeff2004c7e98c88cb55c1d07c85bba03edaa74ceac9f1f28f28b865a8', 'PL');
INSERT INTO special_provisions VALUES ('V12', 'c14d768d3cdea01bf985124c80b3919c00977693c11b0b9ed441291f6ed1308df91eeeb048bf35b94c872ab3e18df4846e4914b73762f58fa8f0fcc4c1084373ffa1628910dba67f37153708edfafe029a8ba4ed1130901eb559e9847956cc65be33d11c3b4149eb472e8b6e3ff6540ef218367c899594c1dffda8b9af8f11226803d225c4b0cb3ef67c332241749027b6aebba626ff6e6ed64ce0d96bd229d56d78ec989d84f0f066335b16501d460ff4042249ebc9ef13ff61bf10f28bfdaa61d60811460e577c2efbd141da03510a8e91fad062731cef6cf65dc03981dd17', 'PL');
INSERT INTO special_provisions VALUES ('S2', 'f10e8c3ef5dfd3bbdc9423da07aa70b00e6c37abbcf5947aa083ab2fc866786cdca6d0affebba6bf75b155a20af920914411a827ce3810b21de92e5827763f3eecf041967d6be86704991788c4e6cb202480701c330772362eb05cc0a7450910ec9573c05e000bf15c00053028c5417cbcf0e4a21d6d27385c536db3ef5fe42fae57ef6de6eb08f21233839a719cabc606de1629df5f3a4882be80e184c9e1c3afbe50c8f1d03bfb536b796557028c35f37387f53888ccfe1e72dea0a96ed9e217a13688304cea514bd2eb01419787c0a4c53b70c1eeae4ae87094057dc06aa263afb6048f11681869fb7c3e88f623bba3dd9417be8c42d16be872800975e9bfc8094f59a1b6f089a9da1b12f3cc90bf72e45e017526beb95febdf3e4c281ce33f7e823d1b766f5135ea0df3aefcaebd', 'PL');
INSERT INTO special_provisions VALUES ('243', '9dc23b617723dc6c9e0d11481fa2cf2b7322373447a8342d33ecb2ba72f91a75f375a3551371225b920ac92d7d3dd0c873783fee200827963cb9d2de95538f9fabe29ee090b51623629829ee154b81ce5d607c77435d51b9584693f1b1c5895dc421019ab4d132144cf4c9751ff76fb53013431b2e23e8b46edf89f61dbf35e5fc22bc91e03ca9388aa25cc23cd9548fe58312d42a82c7dcefb6919638a53a869a67dcb399993ca0f95b59dd83884689fcfba76ed653ae36a73276bf78f499fddab5e9cb3dccd59c3f70c7e3e88abbd0f63ee85d0cd0578876b35e42b5d99ba4', 'PL');
INSERT INTO special_provisions VALUES ('534', 'd4e62dee300a6011391f5d1ac9d5f8fca2ee2b87e825dc919193fc789ddbcd574c911f2280aa932ff8bdca08de6287ea6b17cd7497d9ec315a49a8c25864b65064d96ad61dffd1d96a71c2f980ef40e5fe4e4c6eb372851210fed4750dfcd5c678a0578112a4075f1d67efea5c0b0401a52d420c82259ee8219b374295d35325713055525f49de4aacb791c19ec3e3edcd71334dc0709881be01ea6afa73812556594f6df245159c2517e69382c40960f278c70630f94377a19cee3cd23154a47bf576b79b09b066cd43c87833fed716bf97e59ba1ec52c31e3a8e7688b0145db04e4c5a317a7ca75d70632c487359d4e690cbeddcf2cccefdef3dcdcf29c74a6b6039540005a896975a2034852034bab43f2409abf0cfd75fcbf80781989ab883d8c2389de2a7965115f63e0a597409811ce26b699b96002febaea006639d1a', 'PL');
INSERT INTO special_provisions VALUES ('S20', '2f08f355171a89503d247c4d20fa1d5703f91ca922453df044d546cb3ec715274c3176143d8c6c114ea3dcc79219371b7758afe544b03f0539c9346001033eb2ce866e76f0d2096b5b250c498508e6f696601bbf9642631e8250cfdcb865c4111848c0d692b6cf7dd616b19e65a1a6e52bef4cd851fe34589595af5b79c052dc7373bfcf44ccf91c41b3567ae523ce4b0cd2ede9661f52ead122fd68ba0b1ef8ab8a10b868fcff09cdd8ef61c1b5b95223c7a725fc0e0eede1c7d8c1b2d7b44ff744ecd86a2ddca242d49b6789d75042c0a49ab9b47fa6a0df813aeb2f8c0ac1d9ba91d7ac50606916f3d4c69fa04619', 'PL');
INSERT INTO special_provisions VALUES ('S14', '842b25a05837969aee6e4c59f9d3b710a39b49dda91e25ccda34c3da2a0cc329c649154acdcab52877d6dc3046566b409b6cd3430c497d774ff59fa0cd81d60876f4f737d7a91b04e120e58af1e96cf19e69dbbe0a682a993b033f942ad1a24621bf7ec3fed77e8347427e4ef66589d6ed0e6932b554b574025a6413dcf9c528', 'PL');
INSERT INTO special_provisions VALUES ('S19', '37e767fc0f1ef01ddd429155f8db976398377ec3fac37a2cf289e121541cb275f2c4c38287e5c18801314f14e6b6214cf9d57ca74c68e5fb90c0c95b2849670278d38009fb92e4f8f5d578bfb4165b7f3057951bcf907d77adb184ef7301e5d0b0883801e175931c6f8d4bbcf3182f29604d8498b803825e0553b05e3e35729d116462ff3c8137919ceae1fc414a5210', 'PL');

-- tunnel restriction codes (8.6.4): a..e 1 allowed, 0 forbidden, -1 no information
INSERT INTO tunnels_restrictions VALUES (1, 'packages', '-', 'No restriction', 1, 1, 1, 1, 1);
INSERT INTO tunnels_restrictions VALUES (2, 'tanks', '-', 'No restriction', 1, 1, 1, 1, 1);
INSERT INTO tunnels_restrictions VALUES (3, 'bulk', '-', 'No restriction', 1, 1, 1, 1, 1);
INSERT INTO tunnels_restrictions VALUES (4, 'packages', 'B', 'Passage forbidden through tunnels of category B, C, D and E', 1, 0, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (5, 'tanks', 'B', 'Passage forbidden through tunnels of category B, C, D and E', 1, 0, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (6, 'bulk', 'B', 'Passage forbidden through tunnels of category B, C, D and E', 1, 0, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (7, 'packages', 'B1000C', 'Net explosive mass > 1000 kg: Passage forbidden through tunnels of category B, C, D and E', 1, 0, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (8, 'packages', 'B1000C', 'Net explosive mass <= 1000 kg: Passage forbidden through tunnels of category C, D and E', 1, 1, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (9, 'tanks', 'B1000C', 'No information', -1, -1, -1, -1, -1);
INSERT INTO tunnels_restrictions VALUES (10, 'bulk', 'B1000C', 'No information', -1, -1, -1, -1, -1);
INSERT INTO tunnels_restrictions VALUES (11, 'packages', 'B/D', 'Other carriage: Passage forbidden through tunnels of category D and E', 1, 1, 1, 0, 0);
INSERT INTO tunnels_restrictions VALUES (12, 'tanks', 'B/D', 'Tank carriage: Passage forbidden through tunnels of category B, C, D and E', 1, 0, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (13, 'bulk', 'B/D', 'Other carriage: Passage forbidden through tunnels of category D and E', 1, 1, 1, 0, 0);
INSERT INTO tunnels_restrictions VALUES (14, 'packages', 'B/E', 'Other carriage: Passage forbidden through tunnels of category E', 1, 1, 1, 1, 0);
INSERT INTO tunnels_restrictions VALUES (15, 'tanks', 'B/E', 'Tank carriage: Passage forbidden through tunnels of category B, C, D and E', 1, 0, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (16, 'bulk', 'B/E', 'Other carriage: Passage forbidden through tunnels of category E', 1, 1, 1, 1, 0);
INSERT INTO tunnels_restrictions VALUES (17, 'packages', 'C', 'Passage forbidden through tunnels of category C, D and E', 1, 1, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (18, 'tanks', 'C', 'Passage forbidden through tunnels of category C, D and E', 1, 1, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (19, 'bulk', 'C', 'Passage forbidden through tunnels of category C, D and E', 1, 1, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (20, 'packages', 'C5000D', 'Net explosive mass > 5000 kg: Passage forbidden through tunnels of category C, D and E', 1, 1, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (21, 'packages', 'C5000D', 'Net explosive mass <= 5000 kg: Passage forbidden through tunnels of category D and E', 1, 1, 1, 0, 0);
INSERT INTO tunnels_restrictions VALUES (22, 'tanks', 'C5000D', 'No information', -1, -1, -1, -1, -1);
INSERT INTO tunnels_restrictions VALUES (23, 'bulk', 'C5000D', 'No information', -1, -1, -1, -1, -1);
INSERT INTO tunnels_restrictions VALUES (24, 'packages', 'C/D', 'Other carriage: Passage forbidden through tunnels of category D and E', 1, 1, 1, 0, 0);
INSERT INTO tunnels_restrictions VALUES (25, 'tanks', 'C/D', 'Tank carriage: Passage forbidden through tunnels of category C, D and E', 1, 1, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (26, 'bulk', 'C/D', 'Other carriage: Passage forbidden through tunnels of category D and E', 1, 1, 1, 0, 0);
INSERT INTO tunnels_restrictions VALUES (27, 'packages', 'C/E', 'Other carriage: Passage forbidden through tunnels of category E', 1, 1, 1, 1, 0);
INSERT INTO tunnels_restrictions VALUES (28, 'tanks', 'C/E', 'Tank carriage: Passage forbidden through tunnels of category C, D and E', 1, 1, 0, 0, 0);
INSERT INTO tunnels_restrictions VALUES (29, 'bulk', 'C/E', 'Other carriage: Passage forbidden through tunnels of category E', 1, 1, 1, 1, 0);
INSERT INTO tunnels_restrictions VALUES (30, 'packages', 'D', 'Passage forbidden through tunnels of category D and E', 1, 1, 1, 0, 0);
INSERT INTO tunnels_restrictions VALUES (31, 'tanks', 'D', 'Passage forbidden through tunnels of category D and E', 1, 1, 1, 0, 0);
INSERT INTO tunnels_restrictions VALUES (32, 'bulk', 'D', 'Passage forbidden through tunnels of category D and E', 1, 1, 1, 0, 0);
INSERT INTO tunnels_restrictions VALUES (33, 'packages', 'D/E', 'Other carriage: Passage forbidden through tunnels of category E', 1, 1, 1, 1, 0);
INSERT INTO tunnels_restrictions VALUES (34, 'tanks', 'D/E', 'Bulk or tank carriage: Passage forbidden through tunnels of category D and E', 1, 1, 1, 0, 0);
INSERT INTO tunnels_restrictions VALUES (35, 'bulk', 'D/E', 'Bulk or tank carriage: Passage forbidden through tunnels of category D and E', 1, 1, 1, 0, 0);
INSERT INTO tunnels_restrictions VALUES (36, 'packages', 'E', 'Passage forbidden through tunnels of category E', 1, 1, 1, 1, 0);
INSERT INTO tunnels_restrictions VALUES (37, 'tanks', 'E', 'Passage forbidden through tunnels of category E', 1, 1, 1, 1, 0);
INSERT INTO tunnels_restrictions VALUES (38, 'bulk', 'E', 'Passage forbidden through tunnels of category E', 1, 1, 1, 1, 0);

-- tunnels
INSERT INTO tunnels VALUES (1, 'GB', 'Dartford (A282, M25 Dartford Crossing)', 'Dartford Tunnels', 'f0b354c21e1f2eebeab9fb452c6e704f', 'Dangerous goods vehicles are stopped and escorted; some goods may pass only between 22:30 and 05:30', 'www.gov.uk/government/publications/transporting-dangerous-goods-adr-tunnel-categories');
INSERT INTO tunnels VALUES (2, 'GB', 'London (A102)', 'Blackwall Tunnel', 'e2b5f37fe92ad48019fdc0c1d1a3095f', '', 'www.gov.uk/government/publications/transporting-dangerous-goods-adr-tunnel-categories');
INSERT INTO tunnels VALUES (3, 'GB', 'Liverpool - Birkenhead', 'Mersey Tunnels (Queensway, Kingsway)', 'eb0462c18aee918db3d4de73bc9b280b', '', 'www.gov.uk/government/publications/transporting-dangerous-goods-adr-tunnel-categories');
INSERT INTO tunnels VALUES (4, 'PL', 'Warszawa (S2, Ursynów)', 'Tunel POW S2', 'e2b5f37fe92ad48019fdc0c1d1a3095f', '', NULL);
INSERT INTO tunnels VALUES (5, 'PL', 'Świnoujście (DK93)', 'Tunel pod Świną', 'e2b5f37fe92ad48019fdc0c1d1a3095f', 'Vehicles carrying dangerous goods use the ferry crossing', NULL);

-- tickets
INSERT INTO tickets VALUES (1, 'GB', 'f352c7e5f90e4b07d5cca46c67531b5b7dc4486d6ad7cc5c323b202759d23ca8eee16f0bfcfc1551a86b9cdff38e4aac064544c7510f712c9365a0fa1816a6cc23d5f310a268728237a6150dff6e5707a636eaa2676db95bbe58eb7ac2a650da', '£300', 'Fixed penalty; drivers not resident in the UK pay a deposit at the roadside');
INSERT INTO tickets VALUES (2, 'GB', '8d9f10788aecf341a3f35be9619072d58bdbacff5c976cc2a19bf7181c060a34679e56d2d33c37b9f43b3107a329edbec1cd2398ca1f19eae28a9b525c1e9ab4', '£300', '');
INSERT INTO tickets VALUES (3, 'GB', 'd1f71bfdf5314ca0c640054c4ad07f3ebcc4f0c5f21ac2839e02558b8b865767ce705628de6454e27d8c1ed7a57e0b5ae1868771c554b869e80ad48d1ad706e4d57fad1bbb57fa2ddca79656cae75c29', '£200', '');
INSERT INTO tickets VALUES (4, 'PL', 'f352c7e5f90e4b07d5cca46c67531b5b7dc4486d6ad7cc5c323b202759d23ca8eee16f0bfcfc1551a86b9cdff38e4aac064544c7510f712c9365a0fa1816a6cc23d5f310a268728237a6150dff6e5707a636eaa2676db95bbe58eb7ac2a650da', 'PLN 1000', 'Fine imposed on the driver');
INSERT INTO tickets VALUES (5, 'PL', '8d9f10788aecf341a3f35be9619072d58bdbacff5c976cc2a19bf7181c060a34679e56d2d33c37b9f43b3107a329edbec1cd2398ca1f19eae28a9b525c1e9ab4', 'PLN 2000', 'Fine imposed on the driver');
INSERT INTO tickets VALUES (6, 'PL', 'd1f71bfdf5314ca0c640054c4ad07f3ebcc4f0c5f21ac2839e02558b8b865767ce705628de6454e27d8c1ed7a57e0b5ae1868771c554b869e80ad48d1ad706e4d57fad1bbb57fa2ddca79656cae75c29', 'PLN 500', '');

-- tank cleaning stations
INSERT INTO tank_cleaning_stations VALUES (1, 'GB', 'Widnes', '1aadcc3b5b66a23358bd9273be0e0445559b268ddb6551e43587034369fc0fe9', 'www.suttonsgroup.com');
INSERT INTO tank_cleaning_stations VALUES (2, 'GB', 'Immingham', '18169e561d048a536d59f79447526c5bfe5184d0ad55bf92a840e0aaede1b4b7', NULL);
INSERT INTO tank_cleaning_stations VALUES (3, 'PL', 'Płock', '90359356e84712243e91d5c3b3fe872a4638675ac7cc0998f9bc428c4e336ec4', NULL);
INSERT INTO tank_cleaning_stations VALUES (4, 'PL', 'Police', '90359356e84712243e91d5c3b3fe872a7d6199138085d06b6a6a1bc313134bf9', NULL);

-- equipment groups (8.1.5) used by adr_data.col_39
INSERT INTO equipment VALUES ('GAS', 'ic_equipment_wheel_chock');
INSERT INTO equipment VALUES ('GAS', 'ic_equipment_warning_signs');
INSERT INTO equipment VALUES ('GAS', 'ic_equipment_warning_vest');
INSERT INTO equipment VALUES ('GAS', 'ic_equipment_flashlight');
INSERT INTO equipment VALUES ('GAS', 'ic_equipment_protective_gloves');
INSERT INTO equipment VALUES ('GAS', 'ic_equipment_eye_protection');
INSERT INTO equipment VALUES ('GAS_TOXIC', 'ic_equipment_wheel_chock');
INSERT INTO equipment VALUES ('GAS_TOXIC', 'ic_equipment_warning_signs');
INSERT INTO equipment VALUES ('GAS_TOXIC', 'ic_equipment_warning_vest');
INSERT INTO equipment VALUES ('GAS_TOXIC', 'ic_equipment_flashlight');
INSERT INTO equipment VALUES ('GAS_TOXIC', 'ic_equipment_protective_gloves');
INSERT INTO equipment VALUES ('GAS_TOXIC', 'ic_equipment_eye_protection');
INSERT INTO equipment VALUES ('GAS_TOXIC', 'ic_equipment_eye_rinsing');
INSERT INTO equipment VALUES ('GAS_TOXIC', 'ic_equipment_escape_mask');
INSERT INTO equipment VALUES ('LIQUID_SOLID', 'ic_equipment_wheel_chock');
INSERT INTO equipment VALUES ('LIQUID_SOLID', 'ic_equipment_warning_signs');
INSERT INTO equipment VALUES ('LIQUID_SOLID', 'ic_equipment_warning_vest');
INSERT INTO equipment VALUES ('LIQUID_SOLID', 'ic_equipment_flashlight');
INSERT INTO equipment VALUES ('LIQUID_SOLID', 'ic_equipment_protective_gloves');
INSERT INTO equipment VALUES ('LIQUID_SOLID', 'ic_equipment_eye_protection');
INSERT INTO equipment VALUES ('LIQUID_SOLID', 'ic_equipment_eye_rinsing');
INSERT INTO equipment VALUES ('LIQUID_SOLID', 'ic_equipment_shovel');
INSERT INTO equipment VALUES ('LIQUID_SOLID', 'ic_equipment_drain_seal');
INSERT INTO equipment VALUES ('LIQUID_SOLID', 'ic_equipment_container');
INSERT INTO equipment VALUES ('LIQUID_SOLID_TOXIC', 'ic_equipment_wheel_chock');
INSERT INTO equipment VALUES ('LIQUID_SOLID_TOXIC', 'ic_equipment_warning_signs');
INSERT INTO equipment VALUES ('LIQUID_SOLID_TOXIC', 'ic_equipment_warning_vest');
INSERT INTO equipment VALUES ('LIQUID_SOLID_TOXIC', 'ic_equipment_flashlight');
INSERT INTO equipment VALUES ('LIQUID_SOLID_TOXIC', 'ic_equipment_protective_gloves');
INSERT INTO equipment VALUES ('LIQUID_SOLID_TOXIC', 'ic_equipment_eye_protection');
INSERT INTO equipment VALUES ('LIQUID_SOLID_TOXIC', 'ic_equipment_eye_rinsing');
INSERT INTO equipment VALUES ('LIQUID_SOLID_TOXIC', 'ic_equipment_shovel');
INSERT INTO equipment VALUES ('LIQUID_SOLID_TOXIC', 'ic_equipment_drain_seal');
INSERT INTO equipment VALUES ('LIQUID_SOLID_TOXIC', 'ic_equipment_container');
INSERT INTO equipment VALUES ('LIQUID_SOLID_TOXIC', 'ic_equipment_escape_mask');
INSERT INTO equipment VALUES ('ARTICLE', 'ic_equipment_wheel_chock');
INSERT INTO equipment VALUES ('ARTICLE', 'ic_equipment_warning_signs');
INSERT INTO equipment VALUES ('ARTICLE', 'ic_equipment_warning_vest');
INSERT INTO equipment VALUES ('ARTICLE', 'ic_equipment_flashlight');
INSERT INTO equipment VALUES ('ARTICLE', 'ic_equipment_protective_gloves');
INSERT INTO equipment VALUES ('ARTICLE', 'ic_equipment_eye_protection');
INSERT INTO equipment VALUES ('ARTICLE', 'ic_equipment_eye_rinsing');

-- quiz: 4 levels x 10 questions in order
INSERT INTO quiz VALUES (1, 1, '1203', '3', '8', '2.1', 'A');
INSERT INTO quiz VALUES (2, 2, '1202', '9', '3', '6.1', 'B');
INSERT INTO quiz VALUES (3, 3, '1789', '5.1', '3', '8', 'C');
INSERT INTO quiz VALUES (4, 4, '3082', '9', '8', '3', 'A');
INSERT INTO quiz VALUES (5, 5, '1075', '2.2', '2.3', '2.1', 'C');
INSERT INTO quiz VALUES (6, 6, '1090', '3', '4.1', '2.1', 'A');
INSERT INTO quiz VALUES (7, 7, '1830', '8', '6.1', '5.1', 'A');
INSERT INTO quiz VALUES (8, 8, '3077', '4.1', '9', '8', 'B');
INSERT INTO quiz VALUES (9, 9, '1263', '9', '2.1', '3', 'C');
INSERT INTO quiz VALUES (10, 10, '1965', '2.1', '3', '2.2', 'A');
INSERT INTO quiz VALUES (11, 11, '1230', '3', '3+6.1', '6.1+8', 'B');
INSERT INTO quiz VALUES (12, 12, '1005', '2.3+8', '2.2', '2.3+2.1', 'A');
INSERT INTO quiz VALUES (13, 13, '3480', '9', '4.3', '9A', 'C');
INSERT INTO quiz VALUES (14, 14, '1017', '2.3+8', '2.3+5.1+8', '5.1+8', 'B');
INSERT INTO quiz VALUES (15, 15, '1203', '2.1', '3', '3+6.1', 'B');
INSERT INTO quiz VALUES (16, 16, '1789', '8', '8+6.1', '6.1', 'A');
INSERT INTO quiz VALUES (17, 17, '1075', '2.1+2.3', '3', '2.1', 'C');
INSERT INTO quiz VALUES (18, 18, '3082', '3+9', '9', '8', 'B');
INSERT INTO quiz VALUES (19, 19, '1005', '2.3', '2.3+8', '2.2+8', 'B');
INSERT INTO quiz VALUES (20, 20, '1202', '3', '3+9', '9', 'A');
INSERT INTO quiz VALUES (21, 21, '1017', '2.3+5.1+8', '2.3+8', '2.2+5.1', 'A');
INSERT INTO quiz VALUES (22, 22, '1230', '6.1', '3+8', '3+6.1', 'C');
INSERT INTO quiz VALUES (23, 23, '3480', '9A', '9', '4.3+9', 'A');
INSERT INTO quiz VALUES (24, 24, '1965', '3', '2.1', '2.2+2.1', 'B');
INSERT INTO quiz VALUES (25, 25, '1830', '5.1+8', '8', '6.1+8', 'B');
INSERT INTO quiz VALUES (26, 26, '1263', '3', '3+9', '4.1', 'A');
INSERT INTO quiz VALUES (27, 27, '3077', '9', '6.1', '4.1+9', 'A');
INSERT INTO quiz VALUES (28, 28, '1090', '3+8', '2.1', '3', 'C');
INSERT INTO quiz VALUES (29, 29, '1005', '8', '2.3+8', '2.3+2.1', 'B');
INSERT INTO quiz VALUES (30, 30, '1203', '3+6.1', '4.1', '3', 'C');
INSERT INTO quiz VALUES (31, 31, '3480', '9+4.3', '9A', '9', 'B');
INSERT INTO quiz VALUES (32, 32, '1230', '3+6.1', '3', '3+8', 'A');
INSERT INTO quiz VALUES (33, 33, '1017', '2.3+8', '5.1+8', '2.3+5.1+8', 'C');
INSERT INTO quiz VALUES (34, 34, '1202', '2.1', '3', '3+6.1', 'B');
INSERT INTO quiz VALUES (35, 35, '1789', '8+5.1', '6.1+8', '8', 'C');
INSERT INTO quiz VALUES (36, 36, '1075', '2.1', '2.2', '2.1+8', 'A');
INSERT INTO quiz VALUES (37, 37, '3082', '8+9', '3+9', '9', 'C');
INSERT INTO quiz VALUES (38, 38, '1005', '2.3+8', '2.3', '8', 'A');
INSERT INTO quiz VALUES (39, 39, '1965', '2.2', '2.1', '2.1+2.3', 'B');
INSERT INTO quiz VALUES (40, 40, '1263', '3+6.1', '3', '9', 'B');

COMMIT;

PRAGMA user_version = 1;
