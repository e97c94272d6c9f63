/*
 * Turns one run of hex data into a flash partition: the constructor decodes it, records its byte
 * size and CRC, and groups it into blocks of up to sixteen 20-byte packets. HexFile builds these
 * while parsing. During the upload it steps the blockIndex and itemIndex cursors to stream
 * packets, and it sends buildHeader before each partition's data.
 */
package com.ixreno.ble.phy.oad;

import android.util.Log;

import com.ixreno.api.BleHexUtil;

import java.util.ArrayList;
import java.util.List;

final class FlashPartition
{
	final HexFile hexFile;
	
	FlashPartition(HexFile hexFile, int blockIndex, int flashAddr, String hexAddr, String data){
		this.hexFile = hexFile;
		blocks = new ArrayList();
		
		byte[] bytes = BleHexUtil.hexToBytes(data);
		index = blockIndex;
		addr = hexAddr;
		// Two hex characters make one byte, so 640 characters give a size of 320.
		size = data.length()/2;
		this.flashAddr = flashAddr;
		checksum = computeCrc(0, bytes);
		splitBlocks(bytes);
		Log.i("HEXEFile", toString());
	}
	
	final String addr;
	
	final int index;
	
	final int size;
	
	final int flashAddr;        //Flash地址
	
	final int checksum;   //CRC校验
	
	final List blocks;

	/**
	 * Block cursor advanced by HexFile.nextBlock; itemIndex is the packet position inside that
	 * block and goes back to 0 whenever the block changes.
	 */
	int blockIndex;

	int itemIndex;
	
	/**
	 * CRC-16 with reflected polynomial 0xA001 and a starting value of 0: each unsigned byte is
	 * XORed in, then eight right shifts XOR in the polynomial whenever the bit shifted out was 1.
	 */
	private static int computeCrc(int crc, byte bytes[]){
		
		byte[] bytes2 = new byte[bytes.length];
		for(int i=0;i<bytes.length;i++) {
			bytes2[i] = bytes[i];
		}
        int index = bytes2.length;
        for (int i = 0; i < index; i++) {
            if (bytes2[i] < 0) {
                crc = ((int) bytes2[i]+256) ^ crc;
            } else {
            	crc = (int) bytes2[i] ^ crc;
            }
            for (int j = 8; j != 0; j--) {
                if ((crc & 0x0001) != 0) {
                    crc >>= 1;
                    crc ^= 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return crc;
	}

	private void splitBlocks(byte[] bytes){
		List list = BleHexUtil.splitBytes(bytes, 20);
		List block = null;
		for(int i=0;i<list.size();i++){
			// Each block holds 16 packets, so 35 packets give blocks of 16, 16 and 3; the second
			// test below flushes the final partial block.
			if(i%16==0){
				block = new ArrayList();
			}
			block.add(list.get(i));
			if((i+1)%16==0 || i==list.size()-1){
				blocks.add(block);
			}
		}
	}
	
	/**
	 * The header is little-endian: type byte 2, then the index, the flash address at 2..5, the hex
	 * address bytes from offset 6, the size at 10..13 and the low 16 bits of the CRC at 14..15.
	 * For example, flashAddr 0x00011000 is written as 00 10 01 00.
	 */
	final byte[] buildHeader(){
		byte[] header = new byte[16];
		header[0] = 2;
		header[1] = (byte) index;
		header[2] = (byte) (flashAddr&0x000000FF);
		header[3] = (byte) ((flashAddr&0x0000FF00)>>8);
		header[4] = (byte) ((flashAddr&0x00FF0000)>>16);
		header[5] = (byte) ((flashAddr&0xFF000000)>>24);
		byte[] block_addr_byte = BleHexUtil.hexAddressToBytes(addr);

		System.arraycopy(block_addr_byte, 0, header, 6, block_addr_byte.length);
		header[10] = (byte) (size&0x000000FF);
		header[11] = (byte) ((size&0x0000FF00)>>8);
		header[12] = (byte) ((size&0x00FF0000)>>16);
		header[13] = (byte) ((size&0xFF000000)>>24);
		header[14] = (byte) (checksum&0x000000FF);
		header[15] = (byte) ((checksum&0x0000FF00)>>8);
		return header;
	}
	
    @Override
    public final String toString() {
        return "Partition [index=" + index + ", addr=0x" + addr +
        		", flash_addr=0x" + String.format("%08X", flashAddr)+
        		", size=0x" + String.format("%08X", size)+
                ", checksum=0x" + String.format("%08X", checksum)+"]";
    }
}
