INSERT INTO smdm_user (id, username, password) VALUES (1, 'admin', 'admin123');
INSERT INTO smdm_user (id, username, password) VALUES (2, 'zhangsan', '123456');
