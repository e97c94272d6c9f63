/*
 * Holds the parsed fields of a firmware image header plus its 16 raw bytes, which the
 * notify-enable task writes to the header characteristic. toString gives a multi-line debug dump.
 */
package com.ixreno.ble.oad;

final class ImageHeader
{  
  int length;
  short addr;
  short version;
  short crc0;
  short crc1;
  byte[] uid;
  byte imgType;

  byte[] headerBytes;
  
  final Cc26xxOad proxy;
  
  ImageHeader(Cc26xxOad proxy) {
    this.proxy = proxy;

    this.uid = new byte[4];
    this.headerBytes = new byte[16];
  }

  @Override
  public final String toString()
  {
    return "ImgHdr.len = " + this.length + "\nImgHdr.ver = " + (int) this.version + "\nImgHdr.uid = " + new String(this.uid) + "\nImgHdr.addr = " + (int) this.addr + "\nImgHdr.imgType = " + (int) this.imgType + "\nImgHdr.crc0 = " + String.format("%04x", new Object[] { Short.valueOf(this.crc0) });
  }
}
