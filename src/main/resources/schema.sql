create table if not exists member (memberId bigint auto_increment primary key, login varchar, password varchar, email varchar, nikeName varchar, mobile varchar, isMobileActivated varchar, isEmailActivated varchar, whereFrom varchar,
  registerIp varchar, hostName varchar, hostPort int, userState int, token varchar, pushNo varchar,
  payPassword varchar, status varchar, userType int, role int, imSellerId varchar, imBuyerId varchar, recommenderUserId varchar, recommendMemberId bigint, recommendTime timestamp,
  imagePath varchar, gender int, birthday timestamp, userName varchar, indentifyCard varchar, identityVerifyStatus varchar, identityVerifyFailReason varchar, identityVerifyHandlerId varchar, identityVerifyDate timestamp,
  identityFrontImagePath varchar, identityBackImagePath varchar, loveLifeBg varchar, loveLifeAuth int, createTime timestamp);
create table if not exists member_third_party (id bigint auto_increment primary key, memberId bigint, snsUserId varchar, snsUserName varchar, type varchar);
create table if not exists verify_code (token varchar primary key, codeType varchar, target varchar, code varchar, memberId bigint, verified boolean, createTime timestamp);
create table if not exists user_trade_info (id bigint auto_increment primary key, userId bigint, name varchar, phone varchar, provinceCode int, cityCode int, regionCode int, street varchar, isDefault boolean, status int);
create table if not exists feedback (id bigint auto_increment primary key, userId bigint, content varchar, reply varchar, status int);
create table if not exists member_goods_favorite (id bigint auto_increment primary key, userId bigint, productId bigint, shopId bigint, uuid varchar);
create table if not exists member_shop_favorite (id bigint auto_increment primary key, userId bigint, shopId bigint, uuid varchar);
create table if not exists member_share_product (id bigint auto_increment primary key, userId bigint, productId varchar);
create table if not exists member_share_shop (id bigint auto_increment primary key, userId bigint, shopId varchar);
create table if not exists member_team (id bigint auto_increment primary key, teamName varchar, captainId bigint, teamIMId bigint, state int);
create table if not exists member_team_members (id bigint auto_increment primary key, teamId bigint, memberId bigint, isCaptain int, state int);
create table if not exists address (id int primary key, pid int, level int, name varchar);
create table if not exists gmzx_address (id int primary key, pid int, level int, name varchar, aId int);
create table if not exists employee (id bigint auto_increment primary key, realName varchar, cardNo varchar, employeeNo varchar, memberId bigint);
