-- Stand-in for the app's server, which the first commit doesn't have: seed data of the stub
-- back-end, loaded after schema.sql.
--
-- Logins (client id 1, "Demo Traders"; its subscription ended 31-12-2024, so the app's
-- expiry check refuses every login after the server answers):
--   Admin       admin@example.com   admin123   (stored YWRtaW4xMjM=)
--   Super User  super@example.com   super123   (stored c3VwZXIxMjM=)
--   User        user@example.com    user123    (stored dXNlcjEyMw==)
--   User        ravi@example.com    user234    (stored dXNlcjIzNA==)
-- Passwords are stored as Login sends them: Base64 of the UTF-8 text.
-- Nothing here sets a future subscription end.

INSERT INTO clients (id, name, contactname, email, mobile, accesscode, subscription_start, subscription_end,
  no_of_users, deviceaccess, status, remarks, showcust_status, share_task, allow_msg,
  location_label, customer_label, workgroup_label, asset_label)
VALUES (1, 'Demo Traders', 'Asha Admin', 'office@example.com', '9000000001', '0', DATE '2024-01-01',
  DATE '2024-12-31', 10, 'All', 'Active', 'Seeded client', 'Y', 'Y', 'Y',
  'Branch', 'Customer', 'Workgroup', 'Asset');

INSERT INTO branches (id, clientid, name, status) VALUES
  (1, 1, 'Head Office', '1'),
  (2, 1, 'City Branch', '1'),
  (3, 1, 'Old Depot', '0');

INSERT INTO workgroups (id, clientid, name, industry, status) VALUES
  (1, 1, 'Maintenance', 'Facilities', '1'),
  (2, 1, 'IT Support', 'Information Technology', '1'),
  (3, 1, 'Housekeeping', 'Facilities', '1');

INSERT INTO users (id, clientid, name, email, phone, password, userlevel, user_type, branchid, workgroupid,
  managerid, teamleadid, country, countrycode, zipcode, msg_status, status) VALUES
  (1, 1, 'Asha Admin', 'admin@example.com', '9000000001', 'YWRtaW4xMjM=', 'Admin', 'I', 1, 1, NULL, NULL, 'India', '+91', '560001', 'Y', '1'),
  (2, 1, 'Sam Super', 'super@example.com', '9000000002', 'c3VwZXIxMjM=', 'Super User', 'I', 1, 1, 1, 1, 'India', '+91', '560001', 'Y', '1'),
  (3, 1, 'Uma User', 'user@example.com', '9000000003', 'dXNlcjEyMw==', 'User', 'I', 1, 1, 2, 2, 'India', '+91', '560001', 'Y', '1'),
  (4, 1, 'Ravi Kumar', 'ravi@example.com', '9000000004', 'dXNlcjIzNA==', 'User', 'I', 2, 2, 2, 2, 'India', '+91', '560002', 'Y', '1');

INSERT INTO assets (id, clientid, branchid, name, barcode, expirydate, warrantydate, vendor, status, idate, udate) VALUES
  (1, 1, 1, 'Generator', 'GEN-001', DATE '2030-06-30', DATE '2026-06-30', 'PowerCo service desk', 'Active', TIMESTAMP '2024-01-10 10:00:00', TIMESTAMP '2024-01-10 10:00:00'),
  (2, 1, 1, 'Printer', 'PRN-001', DATE '2028-03-31', DATE '2025-03-31', 'PrintFix, 9000000100', 'Active', TIMESTAMP '2024-01-10 10:05:00', TIMESTAMP '2024-01-10 10:05:00'),
  (3, 1, 2, 'Air Conditioner', 'AC-001', DATE '2032-12-31', DATE '2027-12-31', 'CoolAir', 'Active', TIMESTAMP '2024-01-11 09:00:00', TIMESTAMP '2024-01-11 09:00:00');

INSERT INTO customers (id, clientid, name, contactname, mobile, email, address, status) VALUES
  (1, 1, 'Acme Stores', 'Arun', '9000000201', 'acme@example.com', '1 Market Road', 'Active'),
  (2, 1, 'Blue Hotel', 'Bina', '9000000202', 'blue@example.com', '5 Lake Street', 'Active');

INSERT INTO statuses (id, name) VALUES
  (1, 'Not Assigned'), (2, 'Assigned'), (3, 'Finished'), (4, 'Cancelled'), (5, 'Rejected');

INSERT INTO priorities (id, name) VALUES (1, 'High'), (2, 'Medium'), (3, 'Low');

INSERT INTO tasks (id, clientid, title, description, workgroupid, assetid, customerid, branchid, priorityid,
  statusid, createdby, assignto, assignfrom, preferdate, prefertime, estimated_time, entrysendemail,
  assignsendemail, deviceos, created, transaction_date, assigned_date) VALUES
  (1, 1, 'Service the generator', 'Quarterly service', 1, 1, 1, 1, 1, 2, 1, 3, 1, '15-12-2024', '10:30 AM', '90',
   'Y', 'Y', 'Android', TIMESTAMP '2024-12-10 09:00:00', TIMESTAMP '2024-12-10 09:15:00', TIMESTAMP '2024-12-10 09:15:00'),
  (2, 1, 'Replace printer toner', 'Toner low on 2nd floor', 2, 2, NULL, 1, 2, 1, 2, NULL, NULL, '16-12-2024', '2:00 PM', '30',
   'N', 'N', 'Android', TIMESTAMP '2024-12-11 11:00:00', TIMESTAMP '2024-12-11 11:00:00', NULL);

INSERT INTO messages (id, clientid, fromuserid, touserid, head, message, image, created) VALUES
  (1, 1, 1, 0, 'Office closed on Friday', 'The office is closed this Friday for maintenance.', '', TIMESTAMP '2024-12-01 09:00:00'),
  (2, 1, 1, 3, 'Generator service', 'Please take the generator service this week.', '', TIMESTAMP '2024-12-10 09:20:00');

INSERT INTO appversion (versioncode) VALUES (10);

-- Explicit ids above do not move the identities: start new rows after them.
ALTER TABLE clients ALTER COLUMN id RESTART WITH 101;  -- client "100" is the app's trial id
ALTER TABLE branches ALTER COLUMN id RESTART WITH 100;
ALTER TABLE workgroups ALTER COLUMN id RESTART WITH 100;
ALTER TABLE users ALTER COLUMN id RESTART WITH 100;
ALTER TABLE assets ALTER COLUMN id RESTART WITH 100;
ALTER TABLE customers ALTER COLUMN id RESTART WITH 100;
ALTER TABLE tasks ALTER COLUMN id RESTART WITH 100;
ALTER TABLE messages ALTER COLUMN id RESTART WITH 100;
